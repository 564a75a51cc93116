/*
 * Spring service for Permission records that builds on BaseServiceImpl, with PermissionDao as its
 * mapper. Its only override, buildPageWrapper, turns a QueryCondition into the query wrapper for a
 * page.
 */
package com.telrifen.base.permission.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.telrifen.base.permission.dao.PermissionDao;
import com.telrifen.base.permission.service.Permission;
import com.telrifen.base.permission.service.PermissionService;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class PermissionServiceImpl extends BaseServiceImpl<PermissionDao, Permission> implements PermissionService {

    @Override
    protected Wrapper<Permission> buildPageWrapper(QueryCondition condition) {
        // Each call makes a new wrapper and returns it with no criteria set on it.
        MpLambdaQueryWrapper<Permission> query = new MpLambdaQueryWrapper<>();
        return query;
    }

}
