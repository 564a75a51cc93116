/*
 * Carries the optional filter values used to search vertical organization records;
 * VerticalOrganizationService.pageResult takes one of these to narrow its paged results.
 */
package com.telrifen.base.organization.service;

import com.telrifen.core.service.QueryCondition;

import lombok.Data;

@Data
public class VerticalOrganizationCondition implements QueryCondition {

    /**
     * 查询过滤机构ID
     */
    private String[] searchOrgIds;
    /**
     * 查询过滤编码集
     */
    private String[] searchCodes;
    /**
     * 查询过滤机构名字
     */
    private String searchOrgName;
    /**
     * 查询过滤路径
     */
    private String searchTreepath;
    /**
     * 查询过滤原机构名字
     */
    private String searchOriginOrgName;
    /**
     * 查询过滤级别ID
     */
    private String searchTypeId;
    /**
     * 查询过滤级别
     */
    private String searchOrgType;
    /**
     * 查询过滤级别代码
     */
    private String searchOrgCode;
    /**
     * 查询过滤级创建者
     */
    private String searchCreator;
    /**
     * 查询过滤父组织ID
     */
    private String searchParentId;
    /**
     * 查询过滤父组织ID集
     */
    private String[] searchParentIds;
}
