/*
 * Generic service on top of MyBatis-Plus ServiceImpl that turns a QueryCondition into a wrapper:
 * list and page call the protected buildListWrapper and buildPageWrapper hooks, which subclasses
 * override, and hand the result to the inherited wrapper-based list and page.
 */
package com.telrifen.core.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.component.mp.mapper.BaseMapper;
import com.telrifen.core.service.BaseService;
import com.telrifen.core.service.QueryCondition;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * 基础服务实现
 */
public class BaseServiceImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseService<T> {

    /**
     * 构建分页查询条件，子类按各自的查询条件覆盖
     */
    protected Wrapper<T> buildPageWrapper(QueryCondition condition) {
        // The default adds no conditions, so list and page return all rows whatever the condition,
        // until a subclass overrides this.
        return new MpLambdaQueryWrapper<>();
    }

    /**
     * 构建列表查询条件，默认与分页查询条件相同
     */
    protected Wrapper<T> buildListWrapper(QueryCondition condition) {
        // Override this alone when a list needs filters or sorting that differ from the page.
        return buildPageWrapper(condition);
    }

    /**
     * 取第一条匹配记录，无匹配时返回 null；多条匹配时不抛异常
     */
    @Override
    public T getOne(Wrapper<T> queryWrapper) {
        return getOne(queryWrapper, false);
    }

    @Override
    public boolean updateById(T entity, Serializable id) {
        // Writes id into the key property named by the table info, through MyBatis reflection,
        // before updating; the caller's entity is changed in place and is updated under the given
        // id, whatever id it held.
        SystemMetaObject.forObject(entity).setValue(TableInfoHelper.getTableInfo(entityClass).getKeyProperty(), id);
        return updateById(entity);
    }

    @Override
    public List<T> list(QueryCondition condition) {
        return list(buildListWrapper(condition));
    }

    @Override
    public IPage<T> page(IPage<T> page, QueryCondition condition) {
        // The inherited page fills and returns the given page object; the configured pagination
        // interceptor adds the total count.
        return page(page, buildPageWrapper(condition));
    }
}
