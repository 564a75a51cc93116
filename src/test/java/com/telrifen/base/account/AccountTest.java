/*
 * Exercises the business-account endpoints end to end: users are created through the user
 * services, then accounts are paged, filtered, enabled or disabled, created, renamed and deleted
 * over HTTP. Each page record joins the account with its user and the organization path name.
 */
package com.telrifen.base.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.telrifen.base.ApiTest;
import com.telrifen.base.user.service.OrgUserService;
import com.telrifen.base.user.service.User;
import com.telrifen.base.user.service.UserService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AccountTest extends ApiTest {

    private static final String ACCOUNT = "/workbench/base/account";

    @Autowired
    private UserService userService;

    @Autowired
    private OrgUserService orgUserService;

    private User user(String name, Integer type) {
        User user = new User();
        user.setUserName(name);
        user.setUserType(type);
        return user;
    }

    @Test
    void businessAccountsPageJoinedWithUsersAndOrgsAndEnable() throws Exception {
        // Two organizations with 账号 in their names, so the org-name search below covers both.
        String root = addOrg("账号总部", null);
        String branch = addOrg("账号分部", root);
        // 张三 is created with a post in branch; the checks below expect an account for him with
        // login name zhangsan.
        userService.saveOrgUser(null, branch, "科员", user("张三", User.USER_TYPE_BUSINESS));
        User lisi = user("李四", User.USER_TYPE_BUSINESS);
        // 李四 is added only through orgUserService and, as the status -1 query shows, has no
        // account yet.
        orgUserService.save(root, null, lisi);
        // With the three users made here, the expected total of 2 for the 账号 search leaves out
        // this admin user while counting 李四, who has no account.
        userService.saveOrgUser(null, root, null, user("王管理", User.USER_TYPE_ADMIN));

        JsonNode page = doGet(ACCOUNT, "current", "1", "size", "10", "searchOrgName", "账号").get("data");
        assertEquals(2, page.get("total").asInt());
        // With no page parameters the first record is still read from data.records.
        JsonNode zhang = doGet(ACCOUNT, "searchUserName", "张").at("/data/records/0");
        assertEquals("zhangsan", zhang.get("loginName").asText());
        assertEquals(branch, zhang.get("orgId").asText());
        assertEquals("账号总部/账号分部", zhang.get("orgPathName").asText());
        // accountStatus 1 is the enabled state; after isEnable 0 below, the same account is found
        // under status 0 and none under 1.
        assertEquals(1, zhang.get("accountStatus").asInt());

        String accountId = zhang.get("accountId").asText();
        doPut(ACCOUNT + "/updateEnable", "accountId", accountId, "isEnable", "0");
        assertEquals(accountId, doGet(ACCOUNT, "searchAccountStatus", "0").at("/data/records/0/accountId").asText());
        assertEquals(0, doGet(ACCOUNT, "searchAccountStatus", "1").at("/data/total").asInt());
        // A disabled account is still found by login name.
        assertEquals(1, doGet(ACCOUNT, "searchLoginName", "zhangsan").at("/data/total").asInt());
        // Status -1 selects business users without an account, and only 李四 qualifies.
        JsonNode unassigned = doGet(ACCOUNT, "searchAccountStatus", "-1").get("data");
        assertEquals(1, unassigned.get("total").asInt());
        assertEquals("李四", unassigned.at("/records/0/userName").asText());

        // Creates 李四's account from his user id; the rename and delete below address it by the
        // returned accountId.
        String lisiAccount = doPost(ACCOUNT, "userId", lisi.getUserId(), "loginName", "lisi", "isEnable", "1")
                .at("/data/accountId").asText();
        doPut(ACCOUNT, "accountId", lisiAccount, "loginName", "lisi2");
        assertEquals("lisi2", doGet(ACCOUNT + "/" + lisiAccount).at("/data/loginName").asText());
        // The rename is visible both in the single view and in the joined page.
        assertEquals("lisi2", doGet(ACCOUNT, "searchUserName", "李四").at("/data/records/0/loginName").asText());
        doDelete(ACCOUNT, "ids", lisiAccount);
        // A deleted account's view answers with null data rather than an error status.
        assertTrue(doGet(ACCOUNT + "/" + lisiAccount).get("data").isNull());
    }
}
