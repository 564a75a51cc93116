/*
 * Lists, offers and reassigns users for roles of type Role.ROLE_TYPE_TR. page runs a left-joined
 * query over user, account, role link, role, post and organization, and returns one page from
 * threeRoleDao holding only rows whose role has that type. pageUserNotTR and checkUserIdsCanAdd
 * each load the role named by the condition, write its code back into the condition, then reuse
 * defaultMpLambdaQueryWrapper against chooseUserDao. The first pages candidate users and adds
 * organization path names; the second confirms every requested user id is a candidate. updateTo
 * swaps one role link for another inside one transaction.
 */
package com.telrifen.base.threerole.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.account.service.Account;
import com.telrifen.base.organization.service.OrgPost;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.base.role.service.Role;
import com.telrifen.base.role.service.RoleService;
import com.telrifen.base.role.service.RoleUser;
import com.telrifen.base.role.service.RoleUserService;
import com.telrifen.base.threerole.dao.ChooseUserDao;
import com.telrifen.base.threerole.dao.ThreeRoleDao;
import com.telrifen.base.threerole.service.ThreeRoleCondition;
import com.telrifen.base.threerole.service.ThreeRoleService;
import com.telrifen.base.threerole.web.result.ChooseUserResult;
import com.telrifen.base.threerole.web.result.ThreeRoleUserResult;
import com.telrifen.base.user.service.OrgUser;
import com.telrifen.base.user.service.PostUser;
import com.telrifen.base.user.service.User;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.exception.TermException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ThreeRoleServiceImpl implements ThreeRoleService {

    /**
     * Read only by page; the candidate-user queries go through chooseUserDao.
     */
    @Autowired
    private ThreeRoleDao threeRoleDao;
    @Autowired
    private ChooseUserDao chooseUserDao;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private RoleService roleService;
    @Autowired
    private RoleUserService roleUserService;

    /**
     * Each optional filter is added only when its condition field is set, so an empty condition
     * returns every row whose role type is Role.ROLE_TYPE_TR, oldest creation time first. Because
     * every join is a left join, a user with several role links, posts or organizations can appear
     * on several rows.
     */
    @Override
    public IPage<ThreeRoleUserResult> page(IPage<ThreeRoleUserResult> page, ThreeRoleCondition condition) {
        MpLambdaQueryWrapper<ThreeRoleUserResult> mpLambdaQueryWrapper = new MpLambdaQueryWrapper<>();
        // Columns are aliased onto result properties, and the filters then refer to those
        // properties. Account status has three cases: a value such as 1 adds isEnable = 1, -1 adds
        // isEnable IS NULL, which also matches users with no account row, and null adds nothing.
        mpLambdaQueryWrapper.alias(User.class)
                .columns(User::getUserId, User::getUserName, User::getUserType, User::getCreateTime)
                .as(ThreeRoleUserResult::getUserId, ThreeRoleUserResult::getUserName,
                        ThreeRoleUserResult::getUserType, ThreeRoleUserResult::getCreateTime)
                .and().alias(Role.class)
                .columns(Role::getRoleName, Role::getRoleCode, Role::getRoleType, Role::getRoleId)
                .as(ThreeRoleUserResult::getRoleName, ThreeRoleUserResult::getRoleCode,
                        ThreeRoleUserResult::getRoleType, ThreeRoleUserResult::getRoleId)
                .and().alias(Organization.class)
                .columns(Organization::getOrgId, Organization::getOrgName)
                .as(ThreeRoleUserResult::getOrgId, ThreeRoleUserResult::getOrgName)
                .and().alias(OrgPost.class)
                .columns(OrgPost::getOrgPostId, OrgPost::getPostName)
                .as(ThreeRoleUserResult::getOrgPostId, ThreeRoleUserResult::getPostName)
                .and().alias(Account.class)
                .columns(Account::getLoginName, Account::getAccountId, Account::getIsEnable)
                .as(ThreeRoleUserResult::getLoginName, ThreeRoleUserResult::getAccountId, ThreeRoleUserResult::getAccountStatus)
                .and().alias(RoleUser.class)
                .columns(RoleUser::getRoleUserId)
                .as(ThreeRoleUserResult::getRoleUserId)
                .and().leftJoin(User.class, Account.class).on(User::getUserId, Account::getUserId)
                .and().leftJoin(User.class, RoleUser.class).on(User::getUserId, RoleUser::getUserId)
                .and().leftJoin(RoleUser.class, Role.class).on(RoleUser::getRoleId, Role::getRoleId)
                .and().leftJoin(User.class, PostUser.class).on(User::getUserId, PostUser::getUserId)
                .and().leftJoin(PostUser.class, OrgPost.class).on(PostUser::getOrgPostId, OrgPost::getOrgPostId)
                .and().leftJoin(User.class, OrgUser.class).on(User::getUserId, OrgUser::getUserId)
                .and().leftJoin(OrgUser.class, Organization.class).on(OrgUser::getOrgId, Organization::getOrgId)
                .and().eq(ThreeRoleUserResult::getRoleType, Role.ROLE_TYPE_TR)
                .like(StringUtils.isNotEmpty(condition.getSearchUserName()), ThreeRoleUserResult::getUserName, condition.getSearchUserName())
                .eq(StringUtils.isNotEmpty(condition.getSearchRoleId()), ThreeRoleUserResult::getRoleId, condition.getSearchRoleId())
                .eq(condition.getSearchUserType() != null, ThreeRoleUserResult::getUserType, condition.getSearchUserType())
                .in(condition.getSearchOrgIds() != null && condition.getSearchOrgIds().length > 0, ThreeRoleUserResult::getOrgId, condition.getSearchOrgIds())
                .like(StringUtils.isNotEmpty(condition.getSearchLoginName()), ThreeRoleUserResult::getLoginName, condition.getSearchLoginName())
                .eq(condition.getSearchAccountStatus() != null && condition.getSearchAccountStatus() != -1, ThreeRoleUserResult::getAccountStatus, condition.getSearchAccountStatus())
                .isNull(condition.getSearchAccountStatus() != null && condition.getSearchAccountStatus() == -1, ThreeRoleUserResult::getAccountStatus)
                .orderByAsc(ThreeRoleUserResult::getCreateTime);
        // The caller's page supplies page number and size, and the DAO returns that page with
        // records and totals filled in.
        return threeRoleDao.selectPage(page, mpLambdaQueryWrapper);
    }

    /**
     * Returns candidate users for the role with id condition.searchRoleId, one page at a time, and
     * sets the role code on the caller's condition as a side effect.
     */
    @Override
    public IPage<ChooseUserResult> pageUserNotTR(IPage<ChooseUserResult> page, ThreeRoleCondition condition) {
        //查询 roleCode
        Role role = roleService.getById(condition.getSearchRoleId());
        // An unknown role id yields a fresh empty Page rather than the caller's page, so the
        // requested page number and size are not echoed back.
        if (role == null) {
            return new Page<>();
        }
        // Must come before building the wrapper, which calls equals on the role code and would
        // throw NullPointerException if it were unset.
        condition.setSearchRoleCode(role.getRoleCode());
        MpLambdaQueryWrapper<ChooseUserResult> mpLambdaQueryWrapper = defaultMpLambdaQueryWrapper(condition);
        IPage<ChooseUserResult> resultIPage = chooseUserDao.selectPage(page, mpLambdaQueryWrapper);

        // Path names are looked up only for the records of the fetched page, one cache lookup per
        // record, after the database query has run.
        resultIPage.getRecords().stream().forEach(chooseUserResult ->{
            String orgPathName = organizationService.getPathNameFromCache(chooseUserResult.getOrgId());
            chooseUserResult.setOrgPathName(orgPathName);
        });
        return resultIPage;
    }

    /**
     * Validates a selection before it is added: every id in condition.searchUserIds must be a
     * candidate for the role under the same filters that pageUserNotTR uses.
     */
    @Override
    public boolean checkUserIdsCanAdd(ThreeRoleCondition condition) {
        // A null id array or an unknown role returns false, whereas a mismatch below throws.
        if (condition.getSearchUserIds() == null) {
            return false;
        }
        //查询 roleCode
        Role role = roleService.getById(condition.getSearchRoleId());
        if (role == null) {
            return false;
        }
        condition.setSearchRoleCode(role.getRoleCode());
        MpLambdaQueryWrapper<ChooseUserResult> mpLambdaQueryWrapper = defaultMpLambdaQueryWrapper(condition);
        List<ChooseUserResult> chooseUserResults = chooseUserDao.selectList(mpLambdaQueryWrapper);
        // Distinct ids are counted because the left joins can return one user on several rows.
        // Example: ids {a, b, c} where c fails one of the filters gives rows for a and b only, so
        // 2 ≠ 3 and TermException(2021) is thrown. With an empty array the IN filter is skipped,
        // so the result is true only when no user matches at all.
        if (chooseUserResults.stream().map(ChooseUserResult::getUserId).distinct().count() == condition.getSearchUserIds().length) {
            return true;
        }
        throw new TermException(2021);
    }

    /**
     * Moves a user to another role: the old link is deleted by its id, then a new link for
     * toRoleId with the given type is saved. If the delete reports false, nothing is saved and
     * false is returned; if the save throws a runtime exception, the transaction also rolls back
     * the delete.
     */
    @Override
    @Transactional
    public boolean updateTo(String roleUserId, Integer roleUserType, String userId, String toRoleId) {
        boolean result = false;
        boolean remove = roleUserService.removeById(roleUserId);
        if (remove) {
            result = roleUserService.saveRoleUserByUserIds(toRoleId, roleUserType, new String[]{userId});
        }

        return result;
    }

    /**
     * Builds the candidate-user query shared by pageUserNotTR and checkUserIdsCanAdd.
     * Precondition: condition.searchRoleCode is non-null, since each role-code branch calls equals
     * on it.
     */
    private MpLambdaQueryWrapper<ChooseUserResult> defaultMpLambdaQueryWrapper(ThreeRoleCondition condition) {
        // A search user type of CHOOSE_USER_TYPE_ADMIN keeps admin and built-in users,
        // CHOOSE_USER_TYPE_BIZ keeps business users, and any other value keeps every type. The
        // role code then adds at most one exclusion: for ADMIN_AUDIT, rows whose role type is not
        // Role.ROLE_TYPE_TR; for ADMIN_SYSTEM and ADMIN_SECRET, rows whose role code is neither
        // the searched code nor ADMIN_AUDIT. Each branch also admits null role codes, which keeps
        // users with no role link. Other codes add no role filter.
        return new MpLambdaQueryWrapper<ChooseUserResult>()
                .alias(User.class)
                .columns(User::getUserId, User::getUserName, User::getPhone, User::getEmail, User::getCreateTime, User::getUserType)
                .as(ChooseUserResult::getUserId, ChooseUserResult::getUserName, ChooseUserResult::getPhone,
                        ChooseUserResult::getEmail, ChooseUserResult::getCreateTime, ChooseUserResult::getUserType)
                .and()
                .alias(Account.class)
                .columns(Account::getIsEnable, Account::getAccountId, Account::getLoginName)
                .as(ChooseUserResult::getAccountStatus, ChooseUserResult::getAccountId, ChooseUserResult::getLoginName)
                .and().alias(Role.class)
                .columns(Role::getRoleType, Role::getRoleCode)
                .as(ChooseUserResult::getRoleType, ChooseUserResult::getRoleCode)
                .and().alias(OrgUser.class)
                .columns(OrgUser::getOrgId)
                .as(ChooseUserResult::getOrgId)
                .and().leftJoin(User.class, Account.class).on(User::getUserId, Account::getUserId)
                .and().leftJoin(User.class, RoleUser.class).on(User::getUserId, RoleUser::getUserId)
                .and().leftJoin(RoleUser.class, Role.class).on(RoleUser::getRoleId, Role::getRoleId)
                .and().leftJoin(User.class, OrgUser.class).on(User::getUserId, OrgUser::getUserId)
                .and(condition.getSearchUserType() == ChooseUserResult.CHOOSE_USER_TYPE_ADMIN,
                        wrapper -> wrapper.eq(ChooseUserResult::getUserType, User.USER_TYPE_ADMIN).or().eq(ChooseUserResult::getUserType, User.USER_TYPE_BUILTIN))
                .eq(condition.getSearchUserType() == ChooseUserResult.CHOOSE_USER_TYPE_BIZ, ChooseUserResult::getUserType, User.USER_TYPE_BUSINESS)
                //查询管理员审计员时，过滤掉三员管理员
                .and(condition.getSearchRoleCode().equals("ADMIN_AUDIT"),
                        wrapper -> wrapper.ne(ChooseUserResult::getRoleType, Role.ROLE_TYPE_TR).or().isNull(ChooseUserResult::getRoleCode))
                //查询系统管理员时，过滤掉三员管理员和系统管理员
                .and(condition.getSearchRoleCode().equals("ADMIN_SYSTEM"),
                        wrapper -> wrapper.and(subwrapper->subwrapper.ne(ChooseUserResult::getRoleCode, "ADMIN_SYSTEM")
                                            .ne(ChooseUserResult::getRoleCode, "ADMIN_AUDIT") )
                                        .or().isNull(ChooseUserResult::getRoleCode))
                //查询安全管理员时，过滤掉安全管理员和三员管理员
                .and(condition.getSearchRoleCode().equals("ADMIN_SECRET"),
                        wrapper -> wrapper.and(subwrapper->subwrapper.ne(ChooseUserResult::getRoleCode, "ADMIN_SECRET")
                                            .ne(ChooseUserResult::getRoleCode, "ADMIN_AUDIT") )
                                        .or().isNull(ChooseUserResult::getRoleCode))
                .in(condition.getSearchUserIds() != null && condition.getSearchUserIds().length > 0, ChooseUserResult::getUserId, condition.getSearchUserIds())
                .like(StringUtils.isNotEmpty(condition.getSearchUserName()), ChooseUserResult::getUserName, condition.getSearchUserName())
                .in(condition.getSearchOrgIds() != null && condition.getSearchOrgIds().length > 0, ChooseUserResult::getOrgId, condition.getSearchOrgIds())
                .like(StringUtils.isNotEmpty(condition.getSearchLoginName()), ChooseUserResult::getLoginName, condition.getSearchLoginName())
                .eq(condition.getSearchAccountStatus() != null && condition.getSearchAccountStatus() != -1, ChooseUserResult::getAccountStatus, condition.getSearchAccountStatus())
                .isNull(condition.getSearchAccountStatus() != null && condition.getSearchAccountStatus() == -1, ChooseUserResult::getAccountStatus)
                .orderByAsc(ChooseUserResult::getCreateTime);
    }

}
