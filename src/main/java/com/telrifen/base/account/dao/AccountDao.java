package com.telrifen.base.account.dao;

import com.telrifen.base.account.service.Account;
import com.telrifen.core.component.mp.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 账号 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface AccountDao extends BaseMapper<Account> {

}
