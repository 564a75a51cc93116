/*
 * Checks standard posts over HTTP: create under an organization type, partial update, view, paging
 * filtered by type, and delete.
 */
package com.telrifen.base.post;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.telrifen.base.ApiTest;

import org.junit.jupiter.api.Test;

class StdPostTest extends ApiTest {

    private static final String SP = "/workbench/base/stdPost";

    @Test
    void standardPostsAddChangeViewPageByOrgTypeDelete() throws Exception {
        String clerk = doPost(SP, "typeId", "COUNTY", "postName", "办事员").at("/data/postId").asText();
        doPost(SP, "typeId", "CITY", "postName", "主任");
        // Only postDescription is sent; the view below keeps postName, so fields left out of the
        // update stay unchanged.
        doPut(SP, "postId", clerk, "postDescription", "办理日常事务");
        JsonNode view = doGet(SP + "/" + clerk).get("data");
        assertEquals("办事员", view.get("postName").asText());
        assertEquals("办理日常事务", view.get("postDescription").asText());

        // searchTypeId COUNTY leaves out the CITY post.
        JsonNode county = doGet(SP, "current", "1", "size", "10", "searchTypeId", "COUNTY").get("data");
        assertEquals(1, county.get("total").asInt());
        assertEquals(clerk, county.at("/records/0/postId").asText());

        doDelete(SP, "ids", clerk);
        assertTrue(doGet(SP + "/" + clerk).get("data").isNull());
    }
}
