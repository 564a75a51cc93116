/*
 * MyBatis mapper for Organization rows of k_org, found through @Mapper and inheriting its methods
 * from the project BaseMapper.
 */
package com.telrifen.base.organization.dao;

import com.telrifen.base.organization.service.Organization;
import com.telrifen.core.component.mp.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrganizationDao extends BaseMapper<Organization> {
}
