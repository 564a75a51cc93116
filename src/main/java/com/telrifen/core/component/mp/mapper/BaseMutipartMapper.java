/*
 * Mapper base whose two methods run the same annotated SELECT built from the wrapper; it declares
 * no insert or update, so result classes need no table of their own.
 */
package com.telrifen.core.component.mp.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 联表查询 Mapper 基础接口，执行 {@link com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper} 描述的联表查询
 */
public interface BaseMutipartMapper<T> {

    /**
     * ${} splices the select list, FROM clause and WHERE/ORDER segment as raw text, while
     * condition values inside customSqlSegment stay #{} parameters.
     */
    String SELECT_JOINED = "SELECT ${ew.sqlSelect} FROM ${ew.sqlFrom} ${ew.customSqlSegment}";

    /**
     * The pagination interceptor counts this same joined SQL, then appends the limit.
     */
    @Select(SELECT_JOINED)
    IPage<T> selectPage(IPage<T> page, @Param(Constants.WRAPPER) Wrapper<T> queryWrapper);

    @Select(SELECT_JOINED)
    List<T> selectList(@Param(Constants.WRAPPER) Wrapper<T> queryWrapper);
}
