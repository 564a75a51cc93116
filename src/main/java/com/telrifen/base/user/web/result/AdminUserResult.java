/*
 * Flat row for the admin-user page returned by AdminUserService.pageAdminUser; accountId and
 * loginName come from the account side of the join.
 */
package com.telrifen.base.user.web.result;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 管理用户与账号联表查询结果
 */
@Data
public class AdminUserResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    private String userName;
    private String phone;
    private String email;
    private Date createTime;
    private Integer userType;
    /**
     * 账号状态：null 未分配，0 停用，1 启用
     */
    private Integer accountStatus;
    private String accountId;
    private String loginName;
}
