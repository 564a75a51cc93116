/*
 * Runs one CRUD cycle on three endpoints of the same shape; each CSV row gives the base URL, the
 * name of the id field and one ordinary field to set.
 */
package com.telrifen.base.permission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.telrifen.base.ApiTest;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class PermissionTest extends ApiTest {

    @ParameterizedTest
    @CsvSource({
            "/workbench/permission, permissionId, funcPageId",
            "/workbench/attributePermission, attributePermissionId, funcAttributeId",
            "/workbench/userScope, scopeId, orgId"})
    void addChangeViewPageDelete(String url, String idName, String field) throws Exception {
        // Both rows are created with only this one field, and the id is read from data under the
        // endpoint's own id name.
        String id = doPost(url, field, "A1").at("/data/" + idName).asText();
        doPost(url, field, "B1");
        doPut(url, idName, id, field, "A2");
        assertEquals("A2", doGet(url + "/" + id).at("/data/" + field).asText());
        // With page size 1, total counts both rows while records returns one.
        JsonNode page = doGet(url, "current", "1", "size", "1").get("data");
        assertEquals(2, page.get("total").asInt());
        assertEquals(1, page.get("records").size());
        doDelete(url, "ids", id);
        // After delete the view answers with null data.
        assertTrue(doGet(url + "/" + id).get("data").isNull());
    }
}
