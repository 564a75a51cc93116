/*
 * Implements an admin-user removal hook that, for each given user id, disables the matching
 * account rows by setting their enable flag to the disabled value instead of deleting them.
 */
package com.telrifen.base.user.service.handler;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.telrifen.base.account.service.Account;
import com.telrifen.base.account.service.AccountService;
import com.telrifen.base.user.service.AdminUserRemoveHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 管理员账户 删除前置处理器
 */
@Service("com.telrifen.base.user.service.handler.AccountAdminUserRemoveHandler")
public class AccountAdminUserRemoveHandler implements AdminUserRemoveHandler{
	@Autowired
	private AccountService accountService;
	
	/**
	 * 删除时 自动更改 账号状态为 禁用
	 */
	@Override
	public void handler(String[] ids) throws RuntimeException {
		for (String id:ids) {
			// Each id gets its own update. An id with no account row changes nothing, and an empty
			// array causes no updates.
			accountService.update(new LambdaUpdateWrapper<Account>().eq(Account::getUserId, id).set(Account::getIsEnable, Account.ENABLE_NO));
		}
		
	}

}
