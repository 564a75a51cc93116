/*
 * MyBatis mapper for UserScope rows, with every query method inherited from the shared BaseMapper.
 */
package com.telrifen.base.permission.dao;

import com.telrifen.base.permission.service.UserScope;
import com.telrifen.core.component.mp.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserScopeDao extends BaseMapper<UserScope> {
}
