/*
 * Checks that onboarding one person through saveOrgUser creates several linked records. These are
 * a user, an enabled account with the phone and an initial password, a user scope on the org, a
 * post link with the job title, and a direct org membership. Login names derive from the romanised
 * name and get a numeric suffix when the name is already taken.
 */
package com.telrifen.base.user;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.telrifen.base.ApiTest;
import com.telrifen.base.account.service.Account;
import com.telrifen.base.account.service.AccountService;
import com.telrifen.base.permission.service.UserScope;
import com.telrifen.base.permission.service.UserScopeService;
import com.telrifen.base.user.service.OrgUser;
import com.telrifen.base.user.service.OrgUserService;
import com.telrifen.base.user.service.PostUser;
import com.telrifen.base.user.service.PostUserService;
import com.telrifen.base.user.service.User;
import com.telrifen.base.user.service.UserService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class UserServiceTest extends ApiTest {

    @Autowired
    private UserService userService;
    @Autowired
    private AccountService accountService;
    @Autowired
    private UserScopeService userScopeService;
    @Autowired
    private PostUserService postUserService;
    @Autowired
    private OrgUserService orgUserService;

    /**
     * Onboards a user with a fixed phone and job title, then finds the account created for it by
     * user id.
     */
    private Account onboard(String name, String orgPostId, String orgId) {
        User user = new User();
        user.setUserName(name);
        user.setPhone("13700000000");
        userService.saveOrgUser(orgPostId, orgId, "办事员", user);
        return accountService.getOne(new LambdaQueryWrapper<Account>().eq(Account::getUserId, user.getUserId()));
    }

    @Test
    void onboardingCreatesUserAccountScopePostAndOrgUser() throws Exception {
        String org = addOrg("入职机构", null);
        String postId = doPost("/workbench/orgpost", "orgId", org, "postName", "入职岗位").at("/data/orgPostId").asText();

        Account first = onboard("张伟", postId, org);
        // The login name is the pinyin of the person's name in lower case.
        assertEquals("zhangwei", first.getLoginName());
        assertEquals(Account.ENABLE_YES, first.getIsEnable());
        assertEquals("13700000000", first.getPhone());
        assertEquals("Kx7-initial", first.getPassword());
        // The scope row is found by account id and points at the onboarding org.
        assertEquals(org, userScopeService.getOne(new LambdaQueryWrapper<UserScope>()
                .eq(UserScope::getAccountId, first.getAccountId())).getOrgId());
        PostUser postUser = postUserService.getPostUserByUserId(first.getUserId());
        assertEquals(postId, postUser.getOrgPostId());
        assertEquals("办事员", postUser.getJobTitle());
        OrgUser orgUser = orgUserService.getOne(new LambdaQueryWrapper<OrgUser>().eq(OrgUser::getUserId, first.getUserId()));
        assertEquals(org, orgUser.getOrgId());
        assertEquals(OrgUser.DIRECTLY, orgUser.getAffiliation());

        // a login name already taken gets the number of those like it
        assertEquals("zhangwei1", onboard("张伟", postId, org).getLoginName());
        // The space in the name is dropped, so this collides with zhangwei and zhangwei1 and gets
        // suffix 2.
        assertEquals("zhangwei2", onboard("张 伟", postId, org).getLoginName());
        // Digits in the name are kept in the login name.
        assertEquals("lv2", onboard("吕2", postId, org).getLoginName());
    }
}
