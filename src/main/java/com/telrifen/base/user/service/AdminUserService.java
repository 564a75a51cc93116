/*
 * User service for admin users whose paging method returns AdminUserResult rows, filtered by
 * UserCondition, instead of plain User entities.
 */
package com.telrifen.base.user.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.telrifen.base.user.web.result.AdminUserResult;
import com.telrifen.core.service.BaseService;

/**
 * 管理用户服务接口
 */
public interface AdminUserService extends BaseService<User> {

    IPage<AdminUserResult> pageAdminUser(IPage<AdminUserResult> page, UserCondition condition);
}
