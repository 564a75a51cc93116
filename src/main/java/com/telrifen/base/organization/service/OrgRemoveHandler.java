/*
 * Implementations receive the ids about to be removed and may refuse by throwing TermException.
 */
package com.telrifen.base.organization.service;

import com.telrifen.core.exception.TermException;

/**
 * 组织机构删除前置处理器
 */
public interface OrgRemoveHandler {

    void handler(String[] orgIds) throws TermException;
}
