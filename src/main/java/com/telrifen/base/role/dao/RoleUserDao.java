package com.telrifen.base.role.dao;

import com.telrifen.base.role.service.RoleUser;
import com.telrifen.core.component.mp.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 角色用户 Dao
 */
@Mapper
public interface RoleUserDao extends BaseMapper<RoleUser> {
}
