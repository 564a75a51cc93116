/*
 * Receives admin user ids before removal and may refuse by throwing a runtime exception.
 */
package com.telrifen.base.user.service;

/**
 * 管理用户删除前置处理器
 */
public interface AdminUserRemoveHandler {

    void handler(String[] ids) throws RuntimeException;
}
