/*
 * Tests roles and role-user links: roles of four types are created, listed through a scope filter
 * that groups those types, and linked to a user, and the role-user endpoint's parameters are
 * checked in the generated API docs.
 */
package com.telrifen.base.role;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.telrifen.base.ApiTest;
import com.telrifen.base.role.service.Role;
import com.telrifen.base.role.service.RoleUser;
import com.telrifen.base.role.service.RoleUserService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class RoleTest extends ApiTest {

    private static final String ROLE = "/workbench/base/role";

    @Autowired
    private RoleUserService roleUserService;

    /**
     * Collects the names from one page of up to 100 roles matching the given queryRoleScope.
     */
    private Set<String> namesInScope(String scope) throws Exception {
        Set<String> names = new HashSet<>();
        doGet(ROLE, "current", "1", "size", "100", "queryRoleScope", scope).at("/data/records")
                .forEach(role -> names.add(role.get("roleName").asText()));
        return names;
    }

    @Test
    void rolesByScopeAndRoleUsers() throws Exception {
        String[] types = {"三员", "系统", "自定义", "内置"};
        Integer[] roleTypes = {Role.ROLE_TYPE_TR, Role.ROLE_TYPE_SYSTEM, Role.ROLE_TYPE_CUSTOM, Role.ROLE_TYPE_BUILTIN};
        String roleId = null;
        for (int i = 0; i < types.length; i++) {
            // After the loop roleId holds the last role created, the ROLE_TYPE_BUILTIN one with
            // code R3.
            roleId = doPost(ROLE, "roleName", types[i], "roleCode", "R" + i, "roleType", roleTypes[i].toString())
                    .at("/data/roleId").asText();
        }
        // The update sends no roleCode, and R3 survives it.
        doPut(ROLE, "roleId", roleId, "roleName", "内置角色");
        assertEquals("R3", doGet(ROLE + "/" + roleId).at("/data/roleCode").asText());

        // Scope 0 covers ROLE_TYPE_TR, scope 1 covers the system and built-in types together, and
        // scope 2 covers the custom type.
        assertEquals(new HashSet<>(Arrays.asList("三员")), namesInScope("0"));
        assertEquals(new HashSet<>(Arrays.asList("系统", "内置角色")), namesInScope("1"));
        assertEquals(new HashSet<>(Arrays.asList("自定义")), namesInScope("2"));
        // An empty scope value is still sent, since it is not null, and matches no roles.
        assertEquals(0, doGet(ROLE, "queryRoleScope", "").at("/data/total").asInt());

        JsonNode roleUser = doPost(ROLE + "/roleUser", "roleId", roleId, "userId", "U1", "roleUserType", "1").get("data");
        RoleUser saved = roleUserService.getById(roleUser.get("roleUserId").asText());
        assertEquals(roleId, saved.getRoleId());
        assertEquals("U1", saved.getUserId());
        // In JSON Pointer ~1 stands for /, so this addresses the POST operation of
        // /workbench/base/role/roleUser in the 角色管理 group and requires a userId parameter among
        // its documented ones.
        assertTrue(doGet("/v2/api-docs", "group", "角色管理").at("/paths/~1workbench~1base~1role~1roleUser/post/parameters")
                .findValuesAsText("name").contains("userId"));
        doDelete(ROLE + "/roleUser", "ids", saved.getRoleUserId());
        assertEquals(null, roleUserService.getById(saved.getRoleUserId()));

        doDelete(ROLE, "ids", roleId);
        // Deleting the built-in role leaves only 系统 in scope 1.
        assertEquals(new HashSet<>(Arrays.asList("系统")), namesInScope("1"));
    }
}
