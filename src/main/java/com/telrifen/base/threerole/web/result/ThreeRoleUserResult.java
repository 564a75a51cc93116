/*
 * Flat row of a joined query that pairs a user with one role assignment, identified by roleUserId,
 * plus the organization, organization post and account attached to it; Lombok supplies accessors.
 */
package com.telrifen.base.threerole.web.result;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 三员用户联表查询结果
 */
@Data
public class ThreeRoleUserResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    private String userName;
    private Integer userType;
    private Date createTime;
    private String roleId;
    private String roleName;
    private String roleCode;
    private Integer roleType;
    private String roleUserId;
    private String orgId;
    private String orgName;
    private String orgPostId;
    private String postName;
    private String accountId;
    private String loginName;
    private Integer accountStatus;
}
