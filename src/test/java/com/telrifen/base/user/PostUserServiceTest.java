/*
 * Checks post-user links for one post that is held in two ways. One user is created straight onto
 * the post in a branch; a head-office user is given a second link of post type 2 with a job title.
 * Lists by post carry user names, and lookups by user can pick a post type. The filtered search
 * matches on user name, org path, job title and type.
 */
package com.telrifen.base.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrifen.base.ApiTest;
import com.telrifen.base.user.service.OrgUserService;
import com.telrifen.base.user.service.PostUser;
import com.telrifen.base.user.service.PostUserCondition;
import com.telrifen.base.user.service.PostUserService;
import com.telrifen.base.user.service.User;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PostUserServiceTest extends ApiTest {

    @Autowired
    private PostUserService postUserService;

    @Autowired
    private OrgUserService orgUserService;

    @Test
    void postUsersListedWithNamesByTypeAndByOrgPostWithFilters() throws Exception {
        String head = addOrg("财务总部", null);
        String branch = addOrg("财务分部", head);
        String postId = doPost("/workbench/orgpost", "orgId", branch, "postName", "会计").at("/data/orgPostId").asText();
        User sun = new User();
        sun.setUserName("孙八");
        orgUserService.save(branch, postId, sun);
        User zhou = new User();
        zhou.setUserName("周九");
        // zhou starts with no post, then gets a separate post-user row of type 2 pointing at the
        // branch's post.
        orgUserService.save(head, null, zhou);
        postUserService.save(new PostUser().setUserId(zhou.getUserId()).setOrgId(head).setOrgPostId(postId)
                .setPostType(2).setJobTitle("兼职会计"));

        PostUserCondition condition = new PostUserCondition();
        condition.setSearchOrgPostIds(new String[]{postId});
        List<PostUser> onPost = postUserService.list(condition);
        assertEquals(2, onPost.size());
        assertTrue(onPost.stream().anyMatch(postUser -> "孙八".equals(postUser.getUserName())));
        assertEquals(branch, postUserService.getPostUserByUserId(sun.getUserId()).getOrgId());
        // Passing type 2 picks zhou's second link and its job title.
        assertEquals("兼职会计", postUserService.getPostUserByUserId(zhou.getUserId(), 2).getJobTitle());

        // The name fragment and the org fragment must both match, which leaves sun, whose tree
        // path runs from the head org to the branch.
        List<PostUser> byName = postUserService.findPostUserListByorgPostId(new PostUser().setOrgPostId(postId), "孙", "分部");
        assertEquals(1, byName.size());
        assertEquals("孙八", byName.get(0).getUserName());
        assertEquals("财务总部/财务分部", byName.get(0).getTreePathName());
        List<PostUser> byTitle = postUserService.findPostUserListByorgPostId(
                new PostUser().setOrgPostId(postId).setJobTitle("兼职").setPostType(2), null, null);
        assertEquals(1, byTitle.size());
        assertEquals("周九", byTitle.get(0).getUserName());
        // Without a post id the search returns nothing, and an unmatched name or org fragment also
        // empties it.
        assertTrue(postUserService.findPostUserListByorgPostId(new PostUser(), null, null).isEmpty());
        assertTrue(postUserService.findPostUserListByorgPostId(new PostUser().setOrgPostId(postId), "无此人", null).isEmpty());
        assertTrue(postUserService.findPostUserListByorgPostId(new PostUser().setOrgPostId(postId), null, "无此机构").isEmpty());
    }
}
