/*
 * Drives the organization endpoints over HTTP: creation with a name rule per parent, views with
 * treePath and cached path names, updates, filtered paging, the tree, and the checks that refuse
 * or confirm delete. Error cases are read from the JSON code and message, since every response
 * must still have HTTP 200.
 */
package com.telrifen.base.organization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.telrifen.base.ApiTest;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.base.organization.service.VerticalOrganizationCondition;
import com.telrifen.base.organization.service.VerticalOrganizationService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class OrganizationTest extends ApiTest {

    private static final String ORG = "/workbench/base/organizatoin";

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private VerticalOrganizationService verticalOrganizationService;

    @Test
    void addChangeViewPageAndTree() throws Exception {
        // addOrg with a null parentId omits the parameter; the view below shows such a root stored
        // as its own parent.
        String root = addOrg("总部", null);
        String child = addOrg("分部", root);

        // Both the name and the parent match the earlier 分部, so creation is refused with 2001.
        JsonNode duplicate = doPost(ORG, "orgName", "分部", "parentId", root);
        assertEquals("2001", duplicate.get("code").asText());
        assertEquals("同一上级机构下已存在同名机构", duplicate.get("message").asText());

        JsonNode view = doGet(ORG + "/" + child).get("data");
        // treePath is the chain of ids from the root joined by /, and the cached path name joins
        // the names the same way.
        assertEquals(root + "/" + child, view.get("treePath").asText());
        assertEquals("总部/分部", organizationService.getPathNameFromCache(child));
        assertEquals(root, doGet(ORG + "/" + root).at("/data/parentId").asText());

        // orgState is set to 1 here and read back through the page below.
        assertEquals("0", doPut(ORG, "orgId", child, "orgName", "二分部", "orgState", "1").get("code").asText());
        // A freshly added sibling cannot take the name 二分部 that child now holds.
        assertEquals("2001", doPut(ORG, "orgId", addOrg("三分部", root), "orgName", "二分部").get("code").asText());

        // Filters combine: parent root and a name containing 二 match only the renamed child, not
        // 三分部.
        JsonNode page = doGet(ORG, "current", "1", "size", "10", "searchParentId", root, "searchOrgName", "二").get("data");
        assertEquals(1, page.get("total").asInt());
        assertEquals("二分部", page.at("/records/0/orgName").asText());
        assertEquals(1, page.at("/records/0/orgState").asInt());
        // No organization under root has orgState 2.
        assertEquals(0, doGet(ORG, "searchParentId", root, "searchOrgState", "2").at("/data/total").asInt());

        // a root organization is its own parent: the tree puts it at the top, its children under it
        JsonNode tree = doGet(ORG + "/getOrganizationTree").get("data");
        // Scans the top level of the tree for root's node.
        JsonNode rootNode = null;
        for (JsonNode node : tree) {
            if (node.get("id").asText().equals(root)) {
                rootNode = node;
            }
        }
        // The two children are 二分部 and 三分部; root does not appear as its own child.
        assertEquals(2, rootNode.get("children").size());
        assertEquals("总部", rootNode.get("name").asText());
    }

    @Test
    void deleteIsRefusedWhilePostsOrChildrenRemainAndDropsVerticalLinks() throws Exception {
        String root = addOrg("删除总部", null);
        String child = addOrg("删除分部", root);
        String linked = addOrg("删除垂管", root);

        // root still has child and linked beneath it, so its delete is refused.
        JsonNode hasChildren = doDelete(ORG, "ids", root);
        assertEquals("2004", hasChildren.get("code").asText());
        assertEquals("该机构下仍有下级机构，不能删除", hasChildren.get("message").asText());

        // Giving child a post makes its delete fail with 2002 even though it has no children.
        doPost("/workbench/orgpost", "orgId", child, "postName", "删除岗位");
        JsonNode hasPosts = doDelete(ORG, "ids", child);
        assertEquals("2002", hasPosts.get("code").asText());
        assertEquals("该机构下仍有岗位，不能删除", hasPosts.get("message").asText());

        // Creates a vertical system, then links linked under it by posting a JSON body through mvc
        // directly; that response is not checked.
        String system = doPost("/workbench/base/verticalOrg/system", "orgName", "税务体系", "code", "TAX")
                .at("/data/verticalOrgId").asText();
        mvc.perform(MockMvcRequestBuilders.post("/workbench/base/verticalOrg").contentType(MediaType.APPLICATION_JSON)
                .content("{\"parentId\":\"" + system + "\",\"orgIds\":[\"" + linked + "\"]}"));
        // confirmDelete answers code 2005 with the system name for an organization with vertical
        // links, and data true when there are none.
        JsonNode confirm = doGet(ORG + "/confirmDelete", "ids", linked);
        assertEquals("2005", confirm.get("code").asText());
        assertEquals("该机构已关联垂直体系：税务体系，确认删除吗？", confirm.get("message").asText());
        assertTrue(doGet(ORG + "/confirmDelete", "ids", child).get("data").asBoolean());

        // Delete still succeeds for a linked organization and removes its vertical records, as the
        // empty list below shows.
        assertEquals("0", doDelete(ORG, "ids", linked).get("code").asText());
        VerticalOrganizationCondition links = new VerticalOrganizationCondition();
        links.setSearchOrgIds(new String[]{linked});
        assertTrue(verticalOrganizationService.list(links).isEmpty());
        assertNull(organizationService.getById(linked));

        // a root organization without children can be deleted
        String lone = addOrg("独立机构", null);
        // With no children and no posts, a root organization deletes normally.
        assertEquals("0", doDelete(ORG, "ids", lone).get("code").asText());
        assertNull(organizationService.getById(lone));
    }
}
