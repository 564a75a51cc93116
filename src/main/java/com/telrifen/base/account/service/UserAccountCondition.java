/*
 * Holds the optional filters for the paged user-account query; Lombok @Data generates their
 * accessors.
 */
package com.telrifen.base.account.service;

import com.telrifen.core.service.QueryCondition;

import lombok.Data;

@Data
public class UserAccountCondition implements QueryCondition {

    private String searchUserName;
    private String searchLoginName;
    private Integer searchAccountStatus;
    private String searchOrgName;
    private String searchRemark;
}
