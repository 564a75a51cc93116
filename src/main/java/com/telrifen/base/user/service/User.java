/*
 * Entity for k_user holding a person's identity and contact data; accounts, organization
 * memberships and role assignments refer to it by USER_ID.
 */
package com.telrifen.base.user.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用户
 */
@TableName("k_user")
@Data
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 管理用户
     */
    public static final Integer USER_TYPE_ADMIN = 1;
    /**
     * 业务用户
     */
    public static final Integer USER_TYPE_BUSINESS = 2;
    /**
     * 内置用户
     */
    public static final Integer USER_TYPE_BUILTIN = 3;
    @TableId(value = "USER_ID")
    private String userId;
    @TableField(value = "USER_NAME")
    private String userName;
    @TableField(value = "PHONE")
    private String phone;
    @TableField(value = "EMAIL")
    private String email;
    @TableField(value = "ID_NUMBER")
    private String idNumber;
    @TableField(value = "CREATE_TIME")
    private Date createTime;
    /**
     * Holds one of the USER_TYPE_ constants; call equals on the constant, since the value is an
     * Integer that may be null.
     */
    @TableField(value = "USER_TYPE")
    private Integer userType;
}
