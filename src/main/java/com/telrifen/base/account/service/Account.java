/*
 * Maps one k_account row to a MyBatis-Plus entity with Lombok accessors: ACCOUNT_ID is the key,
 * USER_ID ties the account to a user, and IS_ENABLE holds one of the constants below.
 */
package com.telrifen.base.account.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 账号
 */
@TableName("k_account")
@Data
public class Account implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stored in isEnable; both are Integer objects, so call equals on the constant, which also
     * handles a null isEnable.
     */
    public static final Integer ENABLE_YES = 1;
    public static final Integer ENABLE_NO = 0;
    @TableId(value = "ACCOUNT_ID")
    private String accountId;
    @TableField(value = "USER_ID")
    private String userId;
    @TableField(value = "LOGIN_NAME")
    private String loginName;
    @TableField(value = "PHONE")
    private String phone;
    @TableField(value = "EMAIL")
    private String email;
    @TableField(value = "ID_NUMBER")
    private String idNumber;
    @TableField(value = "PASSWORD")
    private String password;
    @TableField(value = "LAST_LOGIN_DATE")
    private Date lastLoginDate;
    @TableField(value = "IS_ENABLE")
    private Integer isEnable;
}
