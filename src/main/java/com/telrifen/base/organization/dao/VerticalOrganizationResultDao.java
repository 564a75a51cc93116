/*
 * MyBatis mapper that runs joined queries returning VerticalOrganizationResult rows through the
 * SELECT_JOINED statement of BaseMutipartMapper.
 */
package com.telrifen.base.organization.dao;

import com.telrifen.base.organization.web.result.VerticalOrganizationResult;
import com.telrifen.core.component.mp.mapper.BaseMutipartMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface VerticalOrganizationResultDao extends BaseMutipartMapper<VerticalOrganizationResult> {
}
