/*
 * Role-user service that turns user ids into RoleUser rows for one role and saves them in a single
 * batch through the inherited saveBatch.
 */
package com.telrifen.base.role.service.impl;

import com.telrifen.base.role.dao.RoleUserDao;
import com.telrifen.base.role.service.RoleUser;
import com.telrifen.base.role.service.RoleUserService;
import com.telrifen.core.service.impl.BaseServiceImpl;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 角色用户服务实现
 */
@Service
public class RoleUserServiceImpl extends BaseServiceImpl<RoleUserDao, RoleUser> implements RoleUserService {

    @Override
    public boolean saveRoleUserByUserIds(String roleId, Integer roleUserType, String[] userIds) {
        // One RoleUser per array entry, in order; duplicate ids give duplicate rows, and a null
        // array throws NullPointerException from Arrays.stream.
        return saveBatch(Arrays.stream(userIds)
                .map(userId -> new RoleUser().setRoleId(roleId).setRoleUserType(roleUserType).setUserId(userId))
                .collect(Collectors.toList()));
    }
}
