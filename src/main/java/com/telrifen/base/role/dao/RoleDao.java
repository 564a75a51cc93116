package com.telrifen.base.role.dao;

import com.telrifen.base.role.service.Role;
import com.telrifen.core.component.mp.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 角色表 dao
 */
@Mapper
public interface RoleDao extends BaseMapper<Role> {

}
