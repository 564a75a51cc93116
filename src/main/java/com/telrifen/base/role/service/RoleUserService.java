package com.telrifen.base.role.service;

import com.telrifen.core.service.BaseService;

/**
 * 角色用户服务类 接口
 */
public interface RoleUserService extends BaseService<RoleUser> {

    /**
     * 根据 userId 保存 roleUser
     */
    boolean saveRoleUserByUserIds(String roleId,Integer roleUserType,String[] userIds);
}
