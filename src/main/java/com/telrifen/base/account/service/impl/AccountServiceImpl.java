/*
 * Implements account services on top of BaseServiceImpl's Account operations, plus a paged report
 * joining users to their accounts and organizations. pageUserAccount builds the join, projection
 * and filters in one wrapper, lets UserAccountDao run it against the caller's page, then fills
 * each row's organization path name from OrganizationService's cache before returning the result.
 */
package com.telrifen.base.account.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.telrifen.base.account.dao.AccountDao;
import com.telrifen.base.account.dao.UserAccountDao;
import com.telrifen.base.account.service.Account;
import com.telrifen.base.account.service.AccountService;
import com.telrifen.base.account.service.UserAccountCondition;
import com.telrifen.base.account.web.result.UserAccountResult;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.base.user.service.OrgUser;
import com.telrifen.base.user.service.User;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 账号 服务实现类
 * </p>
 */
@Service
public class AccountServiceImpl extends BaseServiceImpl<AccountDao, Account> implements AccountService {

    /**
     * Runs the joined query whose rows are UserAccountResult rather than Account.
     */
    @Autowired
    private UserAccountDao userAccountDao;

    /**
     * Used only to resolve organization path names after the page is fetched.
     */
    @Autowired
    private OrganizationService organizationService;

    /**
     * Returns a wrapper with no conditions, so the condition argument is ignored and Account pages
     * get no filter.
     */
    @Override
    protected Wrapper<Account> buildPageWrapper(QueryCondition condition) {
        // 实例MybatisPlus条件构造器
        MpLambdaQueryWrapper<Account> query = new MpLambdaQueryWrapper<>();
        return query;
    }


    /**
     * Each filter applies only when its value is given, and empty name strings are skipped. For
     * searchAccountStatus, null adds nothing, -1 adds accountStatus IS NULL (the null the left
     * join gives users without an account), and 0 or 1 adds accountStatus = value.
     */
    @Override
    public IPage<UserAccountResult> pageUserAccount(IPage<UserAccountResult> page, UserAccountCondition condition) {
        //联表查询
        MpLambdaQueryWrapper<UserAccountResult> mpLambdaQueryWrapper = new MpLambdaQueryWrapper<>();
        // User is the base table; Account, OrgUser and Organization are left-joined, so users
        // lacking an account or organization still appear with null columns, and a user with
        // several organization links yields one row per link. Filters name UserAccountResult
        // properties, which the as() calls tie to the selected columns; only business users are
        // kept, oldest created first.
        mpLambdaQueryWrapper
                .alias(User.class)
                .columns(
                        User::getUserId, User::getUserName,
                        User::getCreateTime, User::getUserType)
                .as(
                        UserAccountResult::getUserId, UserAccountResult::getUserName,
                        UserAccountResult::getCreateTime,UserAccountResult::getUserType).and()
                .alias(Account.class)
                .columns(
                        Account::getIsEnable, Account::getAccountId,
                        Account::getLoginName)
                .as(
                        UserAccountResult::getAccountStatus, UserAccountResult::getAccountId,
                        UserAccountResult::getLoginName).and()
                .alias(Organization.class)
                .columns(
                        Organization::getOrgId, Organization::getOrgName)
                .as(
                        UserAccountResult::getOrgId, UserAccountResult::getOrgName).and()
                .leftJoin(User.class, Account.class)
                .on(User::getUserId, Account::getUserId).and()
                .leftJoin(User.class, OrgUser.class)
                .on(User::getUserId, OrgUser::getUserId).and()
                .leftJoin(OrgUser.class, Organization.class)
                .on(OrgUser::getOrgId, Organization::getOrgId).and()

                .eq(UserAccountResult::getUserType, User.USER_TYPE_BUSINESS)

                .like(StringUtils.isNotEmpty(condition.getSearchUserName()), UserAccountResult::getUserName, condition.getSearchUserName())
                .eq(StringUtils.isNotEmpty(condition.getSearchLoginName()), UserAccountResult::getLoginName, condition.getSearchLoginName())
                .eq(condition.getSearchAccountStatus() != null && condition.getSearchAccountStatus() != -1, UserAccountResult::getAccountStatus, condition.getSearchAccountStatus())
                .isNull(condition.getSearchAccountStatus() != null && condition.getSearchAccountStatus() == -1, UserAccountResult::getAccountStatus)
                .like(StringUtils.isNotEmpty(condition.getSearchOrgName()), UserAccountResult::getOrgName, condition.getSearchOrgName())
                .orderByAsc(UserAccountResult::getCreateTime);
        // The caller's size and current limit which joined rows are fetched.
        IPage<UserAccountResult> resultIPage = userAccountDao.selectPage(page, mpLambdaQueryWrapper);
        resultIPage.getRecords().stream().forEach(userAccountResult -> {
            // Runs per row after paging, so the cache is consulted only for rows on this page.
            String orgPathName = organizationService.getPathNameFromCache(userAccountResult.getOrgId());
            userAccountResult.setOrgPathName(orgPathName);
        });
        return resultIPage;
    }
}
