/*
 * Drives the admin-user web endpoints end to end: create, rename, fetch, page with account and
 * text filters, and delete. Duplicate names are refused with term code 2020 on both create and
 * update. Deleting a user also disables the account made for it.
 */
package com.telrifen.base.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.telrifen.base.ApiTest;
import com.telrifen.base.account.service.Account;
import com.telrifen.base.account.service.AccountService;
import com.telrifen.base.user.service.User;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AdminUserTest extends ApiTest {

    private static final String ADMIN = "/workbench/base/user/admin";

    @Autowired
    private AccountService accountService;

    @Test
    void adminUsersAddChangePageByAccountStatusAndDelete() throws Exception {
        // Users created through this path are given the admin user type.
        JsonNode first = doPost(ADMIN, "userName", "管理员甲", "phone", "13800000001").get("data");
        assertEquals(User.USER_TYPE_ADMIN.intValue(), first.get("userType").asInt());
        String firstId = first.get("userId").asText();
        String secondId = doPost(ADMIN, "userName", "管理员乙").at("/data/userId").asText();

        JsonNode nameTaken = doPost(ADMIN, "userName", "管理员甲");
        assertEquals("2020", nameTaken.get("code").asText());
        assertEquals("用户名已存在", nameTaken.get("message").asText());
        // Renaming the second user to the first user's name is refused, while the first user
        // keeping its own name succeeds with code 0.
        assertEquals("2020", doPut(ADMIN, "userId", secondId, "userName", "管理员甲").get("code").asText());
        assertEquals("0", doPut(ADMIN, "userId", firstId, "userName", "管理员甲", "email", "a@example.com").get("code").asText());
        assertEquals("a@example.com", doGet(ADMIN + "/" + firstId).at("/data/email").asText());

        String accountId = doPost("/workbench/base/account", "userId", firstId, "loginName", "admin1", "isEnable", "1")
                .at("/data/accountId").asText();
        // Status -1 selects users with no account; only the first user got one, so the second is
        // the single row.
        JsonNode noAccount = doGet(ADMIN, "current", "1", "size", "10", "searchAccountStatus", "-1").get("data");
        assertEquals(1, noAccount.get("total").asInt());
        assertEquals(secondId, noAccount.at("/records/0/userId").asText());
        // The filters combine: an enabled account, the login name and a phone fragment together
        // still match the first user's account.
        JsonNode enabled = doGet(ADMIN, "searchAccountStatus", "1", "searchLoginName", "admin1", "searchPhone", "138").get("data");
        assertEquals(1, enabled.get("total").asInt());
        assertEquals(accountId, enabled.at("/records/0/accountId").asText());
        assertEquals(2, doGet(ADMIN, "searchUserName", "管理员").at("/data/total").asInt());

        // deleting an admin user disables its account
        doDelete(ADMIN, "ids", firstId);
        assertTrue(doGet(ADMIN + "/" + firstId).get("data").isNull());
        assertEquals(Account.ENABLE_NO, accountService.getById(accountId).getIsEnable());
    }
}
