/*
 * Covers organization posts over HTTP: adding and renaming posts under a name rule that is per
 * organization, paging, assigning standard posts to organizations in bulk, filtered lists, the
 * organization/post tree and delete.
 */
package com.telrifen.base.organization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.telrifen.base.ApiTest;

import org.junit.jupiter.api.Test;

class OrgPostTest extends ApiTest {

    private static final String OP = "/workbench/orgpost";

    @Test
    void orgPostsAddChangePageTreeAndStandardPosts() throws Exception {
        String org = addOrg("岗位机构", null);
        // data.orgPostId is the key of the new post.
        String postId = doPost(OP, "orgId", org, "postName", "科员").at("/data/orgPostId").asText();
        String other = doPost(OP, "orgId", org, "postName", "科长").at("/data/orgPostId").asText();

        // Names are unique within one organization; a repeat is answered with code 5000 while HTTP
        // status stays 200.
        JsonNode nameTaken = doPost(OP, "orgId", org, "postName", "科员");
        assertEquals("5000", nameTaken.get("code").asText());
        assertEquals("机构岗位重复", nameTaken.get("message").asText());
        // Renaming other to 科员 clashes with postId, yet saving postId under its own name succeeds,
        // so the check leaves out the post being edited.
        assertEquals("5000", doPut(OP, "orgPostId", other, "postName", "科员").get("code").asText());
        assertEquals("0", doPut(OP, "orgPostId", postId, "postName", "科员").get("code").asText());
        assertEquals("副科长", doPut(OP, "orgPostId", other, "postName", "副科长").at("/data/postName").asText());
        assertEquals(org, doGet(OP + "/" + other).at("/data/orgId").asText());
        // Two posts exist now: 科员 and 副科长.
        assertEquals(2, doGet(OP, "current", "1", "size", "10", "searchOrgId", org).at("/data/total").asInt());

        String stdPost = doPost("/workbench/base/stdPost", "typeId", "T1", "postName", "统计员").at("/data/postId").asText();
        // data is the array of newly created post keys; the repeat call returns an empty array
        // because org already has this standard post.
        JsonNode added = doPost(OP + "/addOrgStdPost", "orgIds", org, "stdPostIds", stdPost).get("data");
        assertEquals(1, added.size());
        assertEquals(0, doPost(OP + "/addOrgStdPost", "orgIds", org, "stdPostIds", stdPost).get("data").size());

        // isStdPost 1 with a name fragment lists only posts taken from standard posts, and 统计
        // matches 统计员.
        JsonNode standard = doGet(OP, "isStdPost", "1", "postName", "统计").get("data");
        assertEquals(1, standard.size());
        assertEquals("统计员", standard.at("/0/postName").asText());
        // Without isStdPost, the fragment 副科 still finds the renamed 副科长.
        assertEquals(1, doGet(OP, "postName", "副科").get("data").size());

        String secondOrg = addOrg("岗位二机构", null);
        // The standard post now also exists in secondOrg, while org holds 统计员 from the earlier
        // assignment, so adding or renaming to 统计员 in org collides.
        doPost(OP + "/addOrgStdPost", "orgIds", secondOrg, "stdPostIds", stdPost);
        JsonNode takenTwice = doPost(OP, "orgId", org, "postName", "统计员");
        assertEquals("5000", takenTwice.get("code").asText());
        assertEquals("机构岗位重复", takenTwice.get("message").asText());
        assertEquals("5000", doPut(OP, "orgPostId", other, "postName", "统计员").get("code").asText());
        // a name taken in another organization is free in this one
        String secondPost = doPost(OP, "orgId", secondOrg, "postName", "科员").at("/data/orgPostId").asText();
        // The rename is checked only against secondOrg's own names, where 副科长 is unused.
        assertEquals("0", doPut(OP, "orgPostId", secondPost, "postName", "副科长").get("code").asText());
        // searchOrgId narrows the list to secondOrg's single 统计员 post.
        assertEquals(1, doGet(OP, "searchOrgId", secondOrg, "postName", "统计").get("data").size());

        JsonNode orgNode = null;
        // Top-level tree nodes carry organization ids; org's node is picked out by scanning them.
        for (JsonNode node : doGet(OP + "/getOrgPostTree").get("data")) {
            if (node.get("id").asText().equals(org)) {
                orgNode = node;
            }
        }
        // org holds three posts here (科员, 副科长, 统计员), each one child node, and the first child is
        // expected to carry data.type 2.
        assertEquals(3, orgNode.get("children").size());
        assertEquals("2", orgNode.at("/children/0/data/type").asText());

        doDelete(OP, "ids", other);
        // Deleting one of the three posts leaves two.
        assertEquals(2, doGet(OP, "searchOrgId", org).at("/data/total").asInt());
    }
}
