/*
 * Query filters for organization users, mixing membership filters (ids, affiliations, users,
 * organization, depth) with person filters on name, phone and mail; searchAffiliation and
 * searchAffiliations are separate single and multiple forms.
 */
package com.telrifen.base.user.service;

import com.telrifen.core.service.QueryCondition;

import lombok.Data;

@Data
public class OrgUserCondition implements QueryCondition {

    private String[] searchOrgUserIds;
    private Integer[] searchAffiliations;
    private Integer searchAffiliation;
    private String[] searchUserIds;
    /**
     * 1 时包含下级机构
     */
    private Integer searchDeep;
    private String searchOrgId;
    private String searchOrgName;
    private String searchName;
    private String searchPhone;
    private String searchMail;
}
