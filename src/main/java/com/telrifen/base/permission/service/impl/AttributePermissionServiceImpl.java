/*
 * Spring service for AttributePermission records that builds on BaseServiceImpl, with
 * AttributePermissionDao as its mapper. Its only override, buildPageWrapper, turns a
 * QueryCondition into the query wrapper for a page.
 */
package com.telrifen.base.permission.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.telrifen.base.permission.dao.AttributePermissionDao;
import com.telrifen.base.permission.service.AttributePermission;
import com.telrifen.base.permission.service.AttributePermissionService;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class AttributePermissionServiceImpl extends BaseServiceImpl<AttributePermissionDao, AttributePermission> implements AttributePermissionService {

    @Override
    protected Wrapper<AttributePermission> buildPageWrapper(QueryCondition condition) {
        // A new wrapper is made on each call and returned with no criteria set on it, so a page
        // applies no filter from the condition.
        MpLambdaQueryWrapper<AttributePermission> query = new MpLambdaQueryWrapper<>();
        return query;
    }

}
