/*
 * Holds optional filter values for post-user queries as a QueryCondition, with Lombok-generated
 * accessors, equality and toString. How each value is applied is up to the query that reads it.
 */
package com.telrifen.base.user.service;

import com.telrifen.core.service.QueryCondition;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class PostUserCondition implements QueryCondition {

    private String searchOrgId;
    private String[] searchOrgIds;
    private String[] searchOrgPostIds;
    private Integer searchDeep;
    private String searchUserName;
    private String searchOrgName;
    private String searchPhone;
    private String searchEmail;
    private Integer searchAffiliation;
    private Integer searchAffiliationType;
}
