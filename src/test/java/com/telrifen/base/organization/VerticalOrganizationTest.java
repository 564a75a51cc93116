/*
 * Exercises vertical systems and the organizations linked beneath them. A system is created under
 * the seeded root, so its treePath starts with ROOT_ID; real organizations are then linked under a
 * system or under an earlier vertical node, and the tests check unique names and codes, paging,
 * the tree, delete refusal and confirmation, and subtree delete.
 */
package com.telrifen.base.organization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.telrifen.base.ApiTest;
import com.telrifen.base.organization.service.VerticalOrganization;
import com.telrifen.base.organization.service.VerticalOrganizationService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

class VerticalOrganizationTest extends ApiTest {

    private static final String VO = "/workbench/base/verticalOrg";
    private static final String SYSTEM = VO + "/system";

    @Autowired
    private VerticalOrganizationService verticalOrganizationService;

    /**
     * Builds {"parentId": ..., "orgIds": [...]} with the shared mapper and sends it as a JSON body
     * rather than as parameters; the answer still passes through call, so HTTP 200 is required.
     */
    private JsonNode addOrgs(String parentId, String... orgIds) throws Exception {
        return call(post(VO).contentType(MediaType.APPLICATION_JSON)
                .content(JSON.writeValueAsString(JSON.createObjectNode().put("parentId", parentId)
                        .set("orgIds", JSON.valueToTree(orgIds)))));
    }

    @Test
    void systemsAddChangePageAndDelete() throws Exception {
        JsonNode system = doPost(SYSTEM, "orgName", "公安体系", "code", "GA").get("data");
        String systemId = system.get("verticalOrgId").asText();
        // A system's treePath is ROOT_ID, a slash, then its own id.
        assertEquals(VerticalOrganization.ROOT_ID + "/" + systemId, system.get("treePath").asText());

        // System names are unique (2010); the code GA2 differs, so only the name clashes.
        JsonNode nameTaken = doPost(SYSTEM, "orgName", "公安体系", "code", "GA2");
        assertEquals("2010", nameTaken.get("code").asText());
        assertEquals("垂直体系名称已存在", nameTaken.get("message").asText());
        String other = doPost(SYSTEM, "orgName", "海关体系", "code", "HG").at("/data/verticalOrgId").asText();
        // Codes are unique too (2012): other cannot take GA while systemId holds it.
        JsonNode codeTaken = doPut(SYSTEM, "verticalOrgId", other, "orgName", "海关体系", "code", "GA");
        assertEquals("2012", codeTaken.get("code").asText());
        assertEquals("垂直体系编码已存在", codeTaken.get("message").asText());

        // Renaming systemId while resending its own code GA succeeds, so the code check leaves out
        // the system being edited.
        assertEquals("0", doPut(SYSTEM, "verticalOrgId", systemId, "orgName", "公安部体系", "code", "GA").get("code").asText());
        // searchOrgCode GA matches only the one system, not HG.
        JsonNode page = doGet(SYSTEM, "current", "1", "size", "10", "searchOrgCode", "GA").get("data");
        assertEquals(1, page.get("total").asInt());
        assertEquals("公安部体系", page.at("/records/0/orgName").asText());

        // Links a new root organization under the system; a system with members cannot then be
        // deleted.
        addOrgs(systemId, addOrg("公安厅", null));
        JsonNode hasMembers = doDelete(SYSTEM, "ids", systemId);
        assertEquals("2013", hasMembers.get("code").asText());
        assertEquals("该垂直体系下仍有机构，不能删除", hasMembers.get("message").asText());

        // other has no members, so its delete succeeds and getById returns null.
        assertEquals("0", doDelete(SYSTEM, "ids", other).get("code").asText());
        assertEquals(null, verticalOrganizationService.getById(other));
    }

    @Test
    void orgsAddChangePageTreeAndDeleteSubtree() throws Exception {
        String systemId = doPost(SYSTEM, "orgName", "统计体系", "code", "TJ", "orderNum", "1").at("/data/verticalOrgId").asText();
        String province = addOrg("统计局", null);
        String city = addOrg("市统计局", province);
        String county = addOrg("县统计局", province);

        // Linking province a second time still leaves a single node under the system, as the total
        // of 1 shows.
        assertEquals("0", addOrgs(systemId, province).get("code").asText());
        addOrgs(systemId, province);
        JsonNode top = doGet(VO, "current", "1", "size", "10", "searchParentId", systemId).get("data");
        assertEquals(1, top.get("total").asInt());
        // Later links address this node by its vertical node id read from the page, not by the
        // organization id.
        String provinceNode = top.at("/records/0/verticalOrgId").asText();
        assertEquals("统计局", top.at("/records/0/originOrgName").asText());

        addOrgs(provinceNode, city, county);
        JsonNode children = doGet(VO, "searchParentId", provinceNode, "searchOriginOrgName", "市").get("data");
        assertEquals(1, children.get("total").asInt());
        // originOrgName carries the organization's path name, e.g. 统计局/市统计局 for city under
        // province.
        assertEquals("统计局/市统计局", children.at("/records/0/originOrgName").asText());
        String cityNode = children.at("/records/0/verticalOrgId").asText();

        // Vertical node names are unique among siblings (2011): city cannot take the name of its
        // sibling county's node.
        JsonNode nameTaken = doPut(VO, "verticalOrgId", cityNode, "orgName", "县统计局");
        assertEquals("2011", nameTaken.get("code").asText());
        assertEquals("同一上级下已存在同名垂直机构", nameTaken.get("message").asText());
        // Moving city under the system with the name 统计局 also fails, since provinceNode already
        // uses that name there.
        assertEquals("2011", doPut(VO, "verticalOrgId", cityNode, "parentId", systemId, "orgName", "统计局").get("code").asText());
        assertEquals("0", doPut(VO, "verticalOrgId", cityNode, "orgName", "市统计局（垂管）").get("code").asText());

        // The tree filtered by code TJ has one system root, provinceNode beneath it, and city and
        // county beneath that.
        JsonNode tree = doGet(VO + "/tree", "searchOrgCode", "TJ").get("data");
        assertEquals(1, tree.size());
        assertEquals(systemId, tree.at("/0/id").asText());
        assertEquals(provinceNode, tree.at("/0/children/0/id").asText());
        assertEquals(2, tree.at("/0/children/0/children").size());

        // confirmDelete warns with 2014 when the node still has children.
        JsonNode confirm = doGet(VO + "/confirmDelete", "ids", provinceNode);
        assertEquals("2014", confirm.get("code").asText());
        assertEquals("该垂直机构下有下级机构，确认删除吗？", confirm.get("message").asText());

        // Deleting provinceNode removes its whole subtree: the system remains without children and
        // cityNode is gone.
        doDelete(VO, "ids", provinceNode);
        JsonNode remaining = doGet(VO + "/tree", "searchOrgCode", "TJ").get("data");
        assertEquals(1, remaining.size());
        assertTrue(remaining.at("/0/children").isEmpty());
        assertEquals(null, verticalOrganizationService.getById(cityNode));
    }
}
