/*
 * Carries optional user filters (type, name, login name, account status, phone and email) as a
 * QueryCondition, with Lombok-generated accessors, equality and toString.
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
public class UserCondition implements QueryCondition {

    private Integer searchUserType;

    private String searchUserName;

    private String searchLoginName;

    private Integer searchAccountStatus;

    private String searchPhone;

    private String searchEmail;
}
