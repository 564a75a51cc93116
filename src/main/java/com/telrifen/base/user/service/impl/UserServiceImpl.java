/*
 * Creates a new user together with its account, user scope, full-time post assignment and direct
 * organization membership. All of this runs in one transaction, so a failure in any save rolls
 * back every insert. The account gets a login name derived from the pinyin of the user name and
 * the configured initial password.
 */
package com.telrifen.base.user.service.impl;

import com.telrifen.base.account.service.Account;
import com.telrifen.base.account.service.AccountService;
import com.telrifen.base.permission.service.UserScope;
import com.telrifen.base.permission.service.UserScopeService;
import com.telrifen.base.user.dao.UserDao;
import com.telrifen.base.user.service.OrgUser;
import com.telrifen.base.user.service.OrgUserService;
import com.telrifen.base.user.service.PostUser;
import com.telrifen.base.user.service.PostUserService;
import com.telrifen.base.user.service.User;
import com.telrifen.base.user.service.UserService;
import com.telrifen.base.user.util.PinYinUtil;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.impl.BaseServiceImpl;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserServiceImpl extends BaseServiceImpl<UserDao, User> implements UserService {

	@Autowired
	private AccountService accountService;
	@Autowired
	private UserScopeService userScopeService;
	@Autowired
	private PostUserService postUserService;
	@Autowired
	private OrgUserService orgUserService;
	/**
	 * Value comes from the telrifen.account.initial-password property and is given to every
	 * account this class creates.
	 */
	@Value("${telrifen.account.initial-password}")
	private String initialPassword;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveOrgUser(String orgPostId,
							String orgId,
							String jobTitle,
							User user) {
		// A null user creates no records.
		if(user == null) {
			return;
		}
		user.setCreateTime(new Date());
		// The insert must come before the reads below, because userId is taken from the entity
		// after insert and linked into every following record.
		getBaseMapper().insert(user);
		String userId = user.getUserId();
		Account account = new Account();
		account.setUserId(userId);
		// Login name is the pinyin of the user name, suffixed with the count of similar names
		String loginName = PinYinUtil.getPinYin(user.getUserName());
		// Counts accounts whose login name contains the pinyin; with none the pinyin is used as
		// is, otherwise the count is appended, so two matches for zhangsan give zhangsan2.
		MpLambdaQueryWrapper<Account> accountLoginNames = new MpLambdaQueryWrapper<Account>().like(Account::getLoginName, loginName);
		Long accountLoginNamesCount = accountService.count(accountLoginNames);
		if (accountLoginNamesCount == 0) {
			account.setLoginName(loginName);
		}else {
			account.setLoginName(loginName + accountLoginNamesCount);
		}
		account.setPhone(user.getPhone());
		account.setEmail(user.getEmail());
		account.setIdNumber(user.getIdNumber());
		account.setPassword(initialPassword);
		account.setIsEnable(Account.ENABLE_YES);
		accountService.save(account);
		// The account id is read after save and ties the new user scope to this account and org.
		String accountId = account.getAccountId();
		UserScope userScope = new UserScope();
		userScope.setAccountId(accountId);
		userScope.setOrgId(orgId);
		userScopeService.save(userScope);
		PostUser postUser = new PostUser();
		postUser.setUserId(userId);
		postUser.setOrgId(orgId);
		postUser.setJobTitle(jobTitle);
		postUser.setOrgPostId(orgPostId);
		postUser.setPostType(PostUser.FULL_TIME_WORK);
		postUserService.save(postUser);
		OrgUser orgUser = new OrgUser();
		orgUser.setOrgId(orgId);
		orgUser.setAffiliation(OrgUser.DIRECTLY);
		orgUser.setUserId(userId);
		orgUserService.save(orgUser);
	}
}
