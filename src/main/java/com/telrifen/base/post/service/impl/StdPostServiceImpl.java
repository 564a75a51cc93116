/*
 * Standard post service that inherits CRUD and paging from the base service and supplies only the
 * filter used when paging.
 */
package com.telrifen.base.post.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.telrifen.base.post.dao.StdPostDao;
import com.telrifen.base.post.service.StdPost;
import com.telrifen.base.post.service.StdPostCondition;
import com.telrifen.base.post.service.StdPostService;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class StdPostServiceImpl extends BaseServiceImpl<StdPostDao, StdPost> implements StdPostService {
    @Override
    protected Wrapper<StdPost> buildPageWrapper(QueryCondition condition) {
        // Callers must pass a StdPostCondition, as the list endpoint does; any other
        // QueryCondition makes this cast throw ClassCastException.
        StdPostCondition stdPostCondition= (StdPostCondition) condition;
        //创建查询模型对象，并将前端查询条件封装至查询模型的where过滤条件中
        MpLambdaQueryWrapper<StdPost> query = new MpLambdaQueryWrapper<>();
        // The TYPE_ID equality filter applies only when searchTypeId has non-whitespace text, so a
        // null, empty or blank value lists every post.
        query.eq(StringUtils.hasText(stdPostCondition.getSearchTypeId()), StdPost::getTypeId, stdPostCondition.getSearchTypeId());
        return query;
    }
}
