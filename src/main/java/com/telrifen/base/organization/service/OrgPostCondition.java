/*
 * Query filter for organization posts, holding a single organization id and an array of ids.
 */
package com.telrifen.base.organization.service;

import com.telrifen.core.service.QueryCondition;

import lombok.Data;

@Data
public class OrgPostCondition implements QueryCondition {

    private String searchOrgId;
    private String[] searchOrgIds;
}
