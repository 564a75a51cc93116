/*
 * MyBatis mapper for OrgPost rows, found through @Mapper and inheriting its methods from the
 * project BaseMapper.
 */
package com.telrifen.base.organization.dao;

import com.telrifen.base.organization.service.OrgPost;
import com.telrifen.core.component.mp.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgPostDao extends BaseMapper<OrgPost> {
}
