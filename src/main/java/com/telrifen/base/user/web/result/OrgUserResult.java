/*
 * Flat row joining an organization membership (orgUserId, affiliation) with its organization,
 * including treePath, and the user's name and contact fields.
 */
package com.telrifen.base.user.web.result;

import java.io.Serializable;

import lombok.Data;

/**
 * 组织用户联表查询结果
 */
@Data
public class OrgUserResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orgId;
    private String orgName;
    private String treePath;
    private String orgUserId;
    private String userId;
    private Integer affiliation;
    private String userName;
    private String phone;
    private String email;
}
