package com.telrifen.core.service;

/**
 * 查询条件标记接口，各模块的 *Condition 均实现此接口
 */
public interface QueryCondition {
}
