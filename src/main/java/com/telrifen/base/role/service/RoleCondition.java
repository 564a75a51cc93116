/*
 * Role query filter holding a scope code; the three constants define the scope values "0", "1" and
 * "2".
 */
package com.telrifen.base.role.service;

import com.telrifen.core.service.QueryCondition;

import lombok.Data;

//查询条件对象
@Data
public class RoleCondition implements QueryCondition{
    public static final String QUERY_ROLE_SCOPE_TR = "0";
    public static final String QUERY_ROLE_SCOPE_SYSTEM = "1";
    public static final String QUERY_ROLE_SCOPE_CUSTOM = "2";
    private String queryRoleScope;
}
