/*
 * Query filters for organizations, covering parent id (single or several), name, short name, type
 * id, organization type and state.
 */
package com.telrifen.base.organization.service;

import com.telrifen.core.service.QueryCondition;

import lombok.Data;

@Data
public class OrganizationCondition implements QueryCondition {

    private String searchParentId;
    private String[] searchParentIds;
    private String searchOrgName;
    private String searchOrgShortName;
    private String searchTypeId;
    private String searchOrgType;
    private Integer searchOrgState;
}
