/*
 * Result object for one organization entry with its parent link, names, type and order; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.telrifen.base.organization.web.result;

import lombok.Data;

@Data
public class VerticalOrganizationResult {

    private String verticalOrgId;

    private String parentId;

    private String orgId;

    private String orgName;

    private String originOrgName;

    private String typeId;

    private String orgType;

    private Integer orderNum;

}
