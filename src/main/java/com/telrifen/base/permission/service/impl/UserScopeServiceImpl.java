/*
 * Spring service for UserScope records that builds on BaseServiceImpl, with UserScopeDao as its
 * mapper. Its only override, buildPageWrapper, turns a QueryCondition into the query wrapper for a
 * page.
 */
package com.telrifen.base.permission.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.telrifen.base.permission.dao.UserScopeDao;
import com.telrifen.base.permission.service.UserScope;
import com.telrifen.base.permission.service.UserScopeService;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class UserScopeServiceImpl extends BaseServiceImpl<UserScopeDao, UserScope> implements UserScopeService {

    @Override
    protected Wrapper<UserScope> buildPageWrapper(QueryCondition condition) {
        // Each call makes a new wrapper and returns it with no criteria set on it.
        MpLambdaQueryWrapper<UserScope> query = new MpLambdaQueryWrapper<>();
        return query;
    }

}
