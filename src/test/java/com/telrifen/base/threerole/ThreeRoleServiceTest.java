/*
 * Checks the three-role service against users, roles, org memberships and accounts that the test
 * first writes through the other services. Paging lists the users who hold three-role roles, with
 * their org and login name, and can filter by role or by a missing account. The candidate lists
 * for each role exclude users by role code and keep admin and business user types apart. Adding
 * users to a role is checked before any save, and a user's role row can be moved from one
 * three-role role to another.
 */
package com.telrifen.base.threerole;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.ApiTest;
import com.telrifen.base.account.service.Account;
import com.telrifen.base.account.service.AccountService;
import com.telrifen.base.role.service.Role;
import com.telrifen.base.role.service.RoleService;
import com.telrifen.base.role.service.RoleUser;
import com.telrifen.base.role.service.RoleUserService;
import com.telrifen.base.threerole.service.ThreeRoleCondition;
import com.telrifen.base.threerole.service.ThreeRoleService;
import com.telrifen.base.threerole.web.result.ChooseUserResult;
import com.telrifen.base.threerole.web.result.ThreeRoleUserResult;
import com.telrifen.base.user.service.OrgUserService;
import com.telrifen.base.user.service.User;
import com.telrifen.base.user.service.UserService;
import com.telrifen.core.exception.TermException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ThreeRoleServiceTest extends ApiTest {

    @Autowired
    private ThreeRoleService threeRoleService;
    @Autowired
    private RoleService roleService;
    @Autowired
    private RoleUserService roleUserService;
    @Autowired
    private UserService userService;
    @Autowired
    private OrgUserService orgUserService;
    @Autowired
    private AccountService accountService;

    /**
     * Maps each user id created here to its name, so candidate results can be matched against this
     * test's own users and rows from other data can be dropped.
     */
    private final Map<String, String> userIds = new HashMap<>();

    /**
     * Saves a user of the given type and records its id in userIds; the id is read back from the
     * entity after the save.
     */
    private String user(String name, Integer type) {
        User user = new User();
        user.setUserName(name);
        user.setUserType(type);
        userService.save(user);
        userIds.put(user.getUserId(), name);
        return user.getUserId();
    }

    private String role(String code, Integer type) {
        Role role = new Role().setRoleName(code).setRoleCode(code).setRoleType(type);
        roleService.save(role);
        return role.getRoleId();
    }

    /**
     * Builds a search condition; with no user ids, the id filter is left null rather than set to
     * an empty array.
     */
    private ThreeRoleCondition condition(String roleId, Integer userType, String... users) {
        ThreeRoleCondition condition = new ThreeRoleCondition();
        condition.setSearchRoleId(roleId);
        condition.setSearchUserType(userType);
        condition.setSearchUserIds(users.length > 0 ? users : null);
        return condition;
    }

    /**
     * Returns the names of this test's own users that are offered as candidates for the role,
     * reading one page of up to 100 rows; ids not created here map to null and are filtered out.
     */
    private Set<String> candidates(String roleId, Integer userType) {
        return threeRoleService.pageUserNotTR(new Page<>(1, 100), condition(roleId, userType)).getRecords().stream()
                .map(result -> userIds.get(result.getUserId())).filter(name -> name != null).collect(Collectors.toSet());
    }

    private Set<String> names(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    @Test
    void threeRoleUsersCandidatesPerRoleCodeAndMoves() throws Exception {
        String audit = role("ADMIN_AUDIT", Role.ROLE_TYPE_TR);
        String system = role("ADMIN_SYSTEM", Role.ROLE_TYPE_TR);
        String secret = role("ADMIN_SECRET", Role.ROLE_TYPE_TR);
        String custom = role("CUSTOM", Role.ROLE_TYPE_CUSTOM);
        String free = user("无角色", User.USER_TYPE_ADMIN);
        String sys = user("系统员", User.USER_TYPE_ADMIN);
        String sec = user("安全员", User.USER_TYPE_ADMIN);
        String cus = user("自定义", User.USER_TYPE_ADMIN);
        user("内置员", User.USER_TYPE_BUILTIN);
        user("业务员", User.USER_TYPE_BUSINESS);
        roleUserService.saveRoleUserByUserIds(system, 1, new String[]{sys});
        roleUserService.saveRoleUserByUserIds(secret, 1, new String[]{sec});
        roleUserService.saveRoleUserByUserIds(custom, 1, new String[]{cus});
        String org = addOrg("三员机构", null);
        orgUserService.save(org, 1, new String[]{sys, free});
        Account account = new Account();
        account.setUserId(sys);
        account.setLoginName("sysadmin");
        account.setIsEnable(Account.ENABLE_YES);
        accountService.save(account);

        // The total of two matches sys and sec, the users placed in three-role roles; cus, who
        // holds only the custom role, is not expected here.
        IPage<ThreeRoleUserResult> threeRoleUsers = threeRoleService.page(new Page<>(1, 10), condition(null, null));
        assertEquals(2, threeRoleUsers.getTotal());
        ThreeRoleUserResult sysResult = threeRoleService.page(new Page<>(1, 10), condition(system, null)).getRecords().get(0);
        assertEquals(sys, sysResult.getUserId());
        assertEquals("三员机构", sysResult.getOrgName());
        assertEquals("sysadmin", sysResult.getLoginName());
        ThreeRoleCondition noAccount = condition(null, null);
        // An account status of -1 filters to users without an account; sys got one above, so sec
        // is the expected row.
        noAccount.setSearchAccountStatus(-1);
        assertEquals(sec, threeRoleService.page(new Page<>(1, 10), noAccount).getRecords().get(0).getUserId());

        // an auditor is anyone but a three-role user; a system or security admin anyone but the auditor and its own kind
        Integer admins = ChooseUserResult.CHOOSE_USER_TYPE_ADMIN;
        assertEquals(names("无角色", "自定义", "内置员"), candidates(audit, admins));
        assertEquals(names("无角色", "安全员", "自定义", "内置员"), candidates(system, admins));
        assertEquals(names("无角色", "系统员", "自定义", "内置员"), candidates(secret, admins));
        // For the audit role, the business choice type yields only the business-type user created
        // here.
        assertEquals(names("业务员"), candidates(audit, ChooseUserResult.CHOOSE_USER_TYPE_BIZ));
        // Restricting the search to free returns its row with the path name of the org it joined
        // above.
        assertEquals("三员机构", threeRoleService.pageUserNotTR(new Page<>(1, 10), condition(audit, admins, free))
                .getRecords().get(0).getOrgPathName());

        // free now belongs to a second org, which must not block adding it.
        orgUserService.save(addOrg("三员二机构", null), 1, new String[]{free});
        assertTrue(threeRoleService.checkUserIdsCanAdd(condition(audit, admins, free, cus)));
        // sys already holds the system role, so adding it as an auditor throws term code 2021
        // instead of returning false.
        TermException refused = assertThrows(TermException.class,
                () -> threeRoleService.checkUserIdsCanAdd(condition(audit, admins, free, sys)));
        assertEquals(2021, refused.getTermCode());

        // Moving sys's role row from the system role to the secret role leaves secret with two
        // users and system with none, and the old role-user row no longer exists.
        assertTrue(threeRoleService.updateTo(sysResult.getRoleUserId(), 1, sys, secret));
        assertEquals(2, threeRoleService.page(new Page<>(1, 10), condition(secret, null)).getTotal());
        assertEquals(0, threeRoleService.page(new Page<>(1, 10), condition(system, null)).getTotal());
        assertEquals(null, roleUserService.getById(sysResult.getRoleUserId()));
    }
}
