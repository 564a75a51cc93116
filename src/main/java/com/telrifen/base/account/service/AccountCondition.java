package com.telrifen.base.account.service;

import com.telrifen.core.service.QueryCondition;

/**
 * 账号查询条件
 *
 */
public class AccountCondition implements QueryCondition {

}
