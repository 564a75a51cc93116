/*
 * MyBatis mapper for OrgUser rows of k_org_user, inheriting its methods from the project
 * BaseMapper.
 */
package com.telrifen.base.user.dao;

import com.telrifen.base.user.service.OrgUser;
import com.telrifen.core.component.mp.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgUserDao extends BaseMapper<OrgUser> {
}
