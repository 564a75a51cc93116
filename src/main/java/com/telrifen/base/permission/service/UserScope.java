/*
 * Entity for k_user_scope, one row per organization a user may manage, keyed by SCOPE_ID; it
 * stores both ACCOUNT_ID and USER_ID, so a scope can be found from either.
 */
package com.telrifen.base.permission.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户管理范围
 */
@TableName("k_user_scope")
@Data
public class UserScope implements Serializable {
    private static final long serialVersionUID = 1L;
    @TableId(value = "SCOPE_ID")
    private String scopeId;
    @TableField(value = "ORG_ID")
    private String orgId;
    @TableField(value = "ACCOUNT_ID")
    private String accountId;
    @TableField(value = "USER_ID")
    private String userId;
}
