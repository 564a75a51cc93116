/*
 * Flat, serializable row that combines user, account and organization fields from a joined query;
 * Lombok supplies accessors, and no field maps to a table of its own.
 */
package com.telrifen.base.account.web.result;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用户账号联表查询结果
 */
@Data
public class UserAccountResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    private String userName;
    private Date createTime;
    private Integer userType;
    /**
     * 账号状态：null 未分配，0 停用，1 启用
     */
    private Integer accountStatus;
    private String accountId;
    private String loginName;
    private String orgId;
    private String orgName;
    private String orgPathName;
}
