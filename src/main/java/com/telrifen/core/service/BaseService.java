package com.telrifen.core.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;
import java.util.List;

/**
 * 基础服务接口
 */
public interface BaseService<T> extends IService<T> {

    /**
     * 按主键修改：先将实体主键设为 id，再修改非空字段
     */
    boolean updateById(T entity, Serializable id);

    /**
     * 按查询条件查询列表
     */
    List<T> list(QueryCondition condition);

    /**
     * 按查询条件分页查询
     */
    IPage<T> page(IPage<T> page, QueryCondition condition);
}
