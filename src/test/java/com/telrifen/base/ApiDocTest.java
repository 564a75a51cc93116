/*
 * Checks the generated Swagger documentation: the exact set of groups listed by
 * /swagger-resources, the exact paths that two of those groups document, and that the Swagger UI
 * page is served.
 */
package com.telrifen.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class ApiDocTest extends ApiTest {

    /**
     * Collects the path keys of the /v2/api-docs document for one group; using a HashSet makes the
     * comparisons below independent of order.
     */
    private Set<String> paths(String group) throws Exception {
        Set<String> paths = new HashSet<>();
        doGet("/v2/api-docs", "group", group).get("paths").fieldNames().forEachRemaining(paths::add);
        return paths;
    }

    @Test
    void oneDocumentGroupPerSwaggerGroup() throws Exception {
        Set<String> groups = new HashSet<>();
        // Each swagger-resources entry is one documentation group, and the assertion needs exactly
        // these six names, so adding or renaming a group breaks it.
        doGet("/swagger-resources").forEach(resource -> groups.add(resource.get("name").asText()));
        assertEquals(new HashSet<>(Arrays.asList("账号管理", "管理用户管理", "岗位管理", "权限管理", "角色管理", "组织机构")), groups);
        assertEquals(new HashSet<>(Arrays.asList("/workbench/permission", "/workbench/permission/{id}",
                "/workbench/attributePermission", "/workbench/attributePermission/{id}",
                "/workbench/userScope", "/workbench/userScope/{id}")), paths("权限管理"));
        assertEquals(new HashSet<>(Arrays.asList("/workbench/base/stdPost", "/workbench/base/stdPost/{id}")), paths("岗位管理"));
        // Uses mvc directly because call parses every response as JSON, which this HTML page is
        // not; only the status is checked.
        mvc.perform(MockMvcRequestBuilders.get("/swagger-ui/index.html")).andExpect(status().isOk());
    }
}
