package com.telrifen.core.component.mp.mapper;

/**
 * 单表 Mapper 基础接口
 */
public interface BaseMapper<T> extends com.baomidou.mybatisplus.core.mapper.BaseMapper<T> {
}
