/*
 * Runs organization types through create, update, view, paging and multi-id delete over HTTP,
 * using caller-chosen string ids such as CITY.
 */
package com.telrifen.base.organization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.telrifen.base.ApiTest;

import org.junit.jupiter.api.Test;

class OrgTypeTest extends ApiTest {

    private static final String OT = "/workbench/orgtype";

    @Test
    void orgTypesAddChangeViewPageDelete() throws Exception {
        doPost(OT, "typeId", "PROVINCE", "typeName", "省级");
        doPost(OT, "typeId", "CITY", "typeName", "市级");
        doPut(OT, "typeId", "CITY", "typeName", "地市级");
        assertEquals("地市级", doGet(OT + "/CITY").at("/data/typeName").asText());
        // With page size 1, total still counts both types while records holds only one.
        JsonNode page = doGet(OT, "current", "1", "size", "1").get("data");
        assertEquals(2, page.get("total").asInt());
        assertEquals(1, page.get("records").size());
        // Repeating the ids parameter deletes several types in one request.
        doDelete(OT, "ids", "CITY", "ids", "PROVINCE");
        // A missing type is answered with null data, not an error status.
        assertTrue(doGet(OT + "/CITY").get("data").isNull());
    }
}
