/*
 * Service for admin users, which are rows of the shared user table marked with the admin user
 * type. Save and update reject a user name that `list(condition)` already finds. `pageAdminUser`
 * left-joins users to their accounts for paged listing with account filters. `removeByIds` runs
 * every registered `AdminUserRemoveHandler` and then deletes the users, all in one transaction.
 */
package com.telrifen.base.user.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.telrifen.base.account.service.Account;
import com.telrifen.base.user.dao.AdminUserDao;
import com.telrifen.base.user.dao.UserDao;
import com.telrifen.base.user.service.AdminUserRemoveHandler;
import com.telrifen.base.user.service.AdminUserService;
import com.telrifen.base.user.service.User;
import com.telrifen.base.user.service.UserCondition;
import com.telrifen.base.user.web.result.AdminUserResult;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.exception.TermException;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdminUserServiceImpl extends BaseServiceImpl<UserDao, User> implements AdminUserService {

	@Autowired
	private AdminUserDao adminUserDao;

	@Override
	protected Wrapper<User> buildPageWrapper(QueryCondition condition) {
		// The condition must be a `UserCondition`, or the cast throws. The admin-type filter is
		// always added. The exact user-name filter is added only when a condition is passed and
		// its search name is non-empty. Results come oldest first.
		MpLambdaQueryWrapper<User> query = new MpLambdaQueryWrapper<>();
		query.eq(User::getUserType, User.USER_TYPE_ADMIN);
		if (condition != null) {
			UserCondition userCondition = (UserCondition) condition;
			// This is exact equality, unlike the `like` match on user name in `pageAdminUser`.
			query.eq(StringUtils.isNotEmpty(userCondition.getSearchUserName()), User::getUserName, userCondition.getSearchUserName());
		}
		query.orderByAsc(User::getCreateTime);
		return query;
	}



	@Override
	public boolean save(User entity) {
		// 校验用户名 防止重复
		UserCondition userCondition = new UserCondition();
		userCondition.setSearchUserName(entity.getUserName());
		// Any row found for this name rejects the save. `TermException` 2020 is thrown before
		// anything is written.
		List<User> userList = list(userCondition);
		if (userList != null && userList.size() > 0)
			throw new TermException(2020);//用户名已存在

		// The user type and create time are always overwritten, whatever the caller set.
		entity.setUserType(User.USER_TYPE_ADMIN);
		entity.setCreateTime(new Date());
		return super.save(entity);
	}

	@Override
	public boolean updateById(User entity, Serializable id) {

		// 校验用户名 防止重复
		UserCondition userCondition = new UserCondition();
		userCondition.setSearchUserName(entity.getUserName());
		List<User> userList = list(userCondition);
		// A match is tolerated only when the first matched record is the user being updated, so
		// keeping one's own name passes. If another user holds the name, error 2020 is thrown and
		// nothing is updated.
		if (userList != null && userList.size() > 0 && !userList.get(0).getUserId().equals(id))
			throw new TermException(2020);//用户名已存在


		return super.updateById(entity, id);
	}

	@Override
	public IPage<AdminUserResult> pageAdminUser(IPage<AdminUserResult> page, UserCondition condition) {
		// The left join keeps admin users that have no account row; their account status, account
		// id and login name come back null.
		MpLambdaQueryWrapper<AdminUserResult> mpLambdaQueryWrapper = new MpLambdaQueryWrapper<>();
		mpLambdaQueryWrapper
			.alias(User.class)
				.columns(User::getUserId, User::getUserName, User::getPhone, User::getEmail, User::getCreateTime, User::getUserType)
				.as(AdminUserResult::getUserId, AdminUserResult::getUserName, AdminUserResult::getPhone, AdminUserResult::getEmail, AdminUserResult::getCreateTime, AdminUserResult::getUserType)
			.and().alias(Account.class).columns(Account::getIsEnable, Account::getAccountId, Account::getLoginName)
				.as(AdminUserResult::getAccountStatus, AdminUserResult::getAccountId, AdminUserResult::getLoginName)
			.and().leftJoin(User.class, Account.class).on(User::getUserId, Account::getUserId)
			.and().eq(AdminUserResult::getUserType, User.USER_TYPE_ADMIN)
			.like(StringUtils.isNotEmpty(condition.getSearchUserName()), AdminUserResult::getUserName, condition.getSearchUserName())
			.eq(StringUtils.isNotEmpty(condition.getSearchLoginName()), AdminUserResult::getLoginName, condition.getSearchLoginName())
			.eq(condition.getSearchAccountStatus() != null && condition.getSearchAccountStatus() != -1, AdminUserResult::getAccountStatus, condition.getSearchAccountStatus())
			.isNull(condition.getSearchAccountStatus() != null && condition.getSearchAccountStatus() == -1, AdminUserResult::getAccountStatus)
			.like(StringUtils.isNotEmpty(condition.getSearchPhone()), AdminUserResult::getPhone, condition.getSearchPhone())
			.like(StringUtils.isNotEmpty(condition.getSearchEmail()), AdminUserResult::getEmail, condition.getSearchEmail())
			.orderByAsc(AdminUserResult::getCreateTime);
		// The caller's page object drives paging, and `adminUserDao` maps the aliased columns into
		// `AdminUserResult`.
		return adminUserDao.selectPage(page, mpLambdaQueryWrapper);
	}



	/**
	 * Spring injects every bean implementing `AdminUserRemoveHandler`, such as the
	 * account-disabling handler.
	 */
	@Autowired
	private List<AdminUserRemoveHandler> adminUserRemoveHandlerList;
	@Override
	@Transactional
	public boolean removeByIds(Collection<? extends Serializable> idList) {
		// Handlers run before the delete and get the ids as a `String` array. Non-`String` ids
		// make `toArray` throw `ArrayStoreException`.
		for(AdminUserRemoveHandler removeHandler:adminUserRemoveHandlerList){
			removeHandler.handler(idList.toArray(new String[0]));
		}
		// If a handler throws a `RuntimeException`, the transaction rolls back any handler changes
		// and this delete never runs.
		return super.removeByIds(idList);
	}

}
