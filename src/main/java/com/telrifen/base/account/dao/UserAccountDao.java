package com.telrifen.base.account.dao;

import com.telrifen.base.account.web.result.UserAccountResult;
import com.telrifen.core.component.mp.mapper.BaseMutipartMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用户账号联表查询 Mapper 接口
 */
@Mapper
public interface UserAccountDao extends BaseMutipartMapper<UserAccountResult> {


}
