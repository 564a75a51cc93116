/*
 * MyBatis mapper running joined queries that yield OrgUserResult rows through BaseMutipartMapper's
 * SELECT_JOINED statement.
 */
package com.telrifen.base.user.dao;

import com.telrifen.base.user.web.result.OrgUserResult;
import com.telrifen.core.component.mp.mapper.BaseMutipartMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgUserResultDao extends BaseMutipartMapper<OrgUserResult> {
}
