/*
 * Exercises org-user membership rows across a three-org tree. It covers creating a user straight
 * into an org with a post, attaching an existing user as temporary, paging by org depth and name,
 * editing, moving with a temporary row left behind, and deleting. A user can hold several rows,
 * one per org, each with an affiliation kind. Removing a direct row is refused while the user
 * still has a row in another org. Removing temporary rows leaves the user in place, and removing
 * the remaining direct row deletes the user as well.
 */
package com.telrifen.base.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.ApiTest;
import com.telrifen.base.user.service.OrgUser;
import com.telrifen.base.user.service.OrgUserCondition;
import com.telrifen.base.user.service.OrgUserService;
import com.telrifen.base.user.service.PostUserService;
import com.telrifen.base.user.service.User;
import com.telrifen.base.user.service.UserService;
import com.telrifen.base.user.web.result.OrgUserResult;
import com.telrifen.core.exception.TermException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class OrgUserServiceTest extends ApiTest {

    @Autowired
    private OrgUserService orgUserService;

    @Autowired
    private UserService userService;

    @Autowired
    private PostUserService postUserService;

    /**
     * Builds an unsaved user; the save calls below fill in its id.
     */
    private User user(String name) {
        User user = new User();
        user.setUserName(name);
        return user;
    }

    /**
     * Lists every org-user row of one user.
     */
    private List<OrgUser> rowsOf(String userId) {
        OrgUserCondition condition = new OrgUserCondition();
        condition.setSearchUserIds(new String[]{userId});
        return orgUserService.list(condition);
    }

    /**
     * Pages the org users of an org; deep 1 also takes in child orgs, as the totals below show.
     */
    private IPage<OrgUserResult> page(String orgId, Integer deep, String name) {
        OrgUserCondition condition = new OrgUserCondition();
        condition.setSearchOrgId(orgId);
        condition.setSearchDeep(deep);
        condition.setSearchName(name);
        return orgUserService.pageOrgUserResult(new Page<>(1, 10), condition);
    }

    @Test
    void orgUsersCreateAddChangePageMoveAndDelete() throws Exception {
        String head = addOrg("人员总部", null);
        String branch = addOrg("人员分部", head);
        String third = addOrg("人员三部", head);
        String postId = doPost("/workbench/orgpost", "orgId", head, "postName", "人事专员").at("/data/orgPostId").asText();

        User zhao = user("赵六");
        // Saving with a post creates the user, its post-user link and a direct org row in one
        // call.
        orgUserService.save(head, postId, zhao);
        assertEquals(postId, postUserService.getPostUserByUserId(zhao.getUserId()).getOrgPostId());
        OrgUser zhaoRow = rowsOf(zhao.getUserId()).get(0);
        assertEquals(OrgUser.DIRECTLY, zhaoRow.getAffiliation());

        User qian = user("钱七");
        userService.save(qian);
        orgUserService.save(branch, OrgUser.TEMPORARY_GZ, new String[]{qian.getUserId()});
        String qianRow = rowsOf(qian.getUserId()).get(0).getOrgUserId();

        // With deep 1, the head org's total also counts qian in the branch; without it, only zhao
        // is counted.
        assertEquals(2, page(head, 1, null).getTotal());
        assertEquals(1, page(head, null, null).getTotal());
        IPage<OrgUserResult> byName = page(null, null, "钱");
        assertEquals(1, byName.getTotal());
        // Org names come back as the slash-joined path from the top org.
        assertEquals("人员总部/人员分部", byName.getRecords().get(0).getOrgName());

        // Renames zhao through its org row, and changes only qian's affiliation, to the other
        // temporary kind.
        orgUserService.updateOrgUser(zhaoRow.getOrgUserId(), null, "赵六六", "13900000000", null);
        orgUserService.updateOrgUser(qianRow, OrgUser.TEMPORARY_JD, null, null, null);
        assertEquals("赵六六", rowsOf(zhao.getUserId()).get(0).getUserName());
        assertEquals(OrgUser.TEMPORARY_JD, orgUserService.getById(qianRow).getAffiliation());

        // True for qian's row, which sits in the branch, and false for zhao's row, which sits in
        // the head org.
        assertTrue(orgUserService.hasPostInTargetOrg(branch, qianRow));
        assertFalse(orgUserService.hasPostInTargetOrg(branch, zhaoRow.getOrgUserId()));

        // move to the third org, keeping a temporary row in the origin
        orgUserService.moveOrgPost(third, 1, OrgUser.TEMPORARY_GZ, zhaoRow.getOrgUserId());
        assertEquals(third, orgUserService.getById(zhaoRow.getOrgUserId()).getOrgId());
        assertEquals(2, rowsOf(zhao.getUserId()).size());

        // Deleting the moved row while zhao keeps a temporary row in the head org fails with code
        // 2030, which names that org as a placeholder.
        TermException stillInOrg = assertThrows(TermException.class,
                () -> orgUserService.removeByIds(Collections.singletonList(zhaoRow.getOrgUserId())));
        assertEquals(2030, stillInOrg.getTermCode());
        assertEquals("人员总部", stillInOrg.getPlaceHolders().getProperty("orgName"));

        String temporaryRow = rowsOf(zhao.getUserId()).stream().filter(row -> row.getOrgId().equals(head))
                .findFirst().get().getOrgUserId();
        // Deleting temporary rows removes only the rows; qian's user record remains.
        orgUserService.removeByIds(Arrays.asList(temporaryRow, qianRow));
        assertEquals(1, rowsOf(zhao.getUserId()).size());
        assertEquals("钱七", userService.getById(qian.getUserId()).getUserName());
        // With no other row left, deleting zhao's last row removes the user too.
        orgUserService.removeByIds(Collections.singletonList(zhaoRow.getOrgUserId()));
        assertNull(userService.getById(zhao.getUserId()));
        assertTrue(rowsOf(zhao.getUserId()).isEmpty());
    }
}
