/*
 * Entity for k_role with chained Lombok setters, so a role can be built in one expression;
 * ROLE_TYPE takes the ROLE_TYPE_ codes declared below and ORG_ID ties the role to an organization.
 */
package com.telrifen.base.role.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 角色
 */
@TableName("k_role")
@Data
@Accessors(chain = true)
public class Role implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 三员角色
     */
    public static final Integer ROLE_TYPE_TR = 0;
    /**
     * 系统角色
     */
    public static final Integer ROLE_TYPE_SYSTEM = 1;
    /**
     * 自定义角色
     */
    public static final Integer ROLE_TYPE_CUSTOM = 2;
    /**
     * 内置角色
     */
    public static final Integer ROLE_TYPE_BUILTIN = 3;
    @TableId(value = "ROLE_ID")
    private String roleId;
    @TableField(value = "ROLE_NAME")
    private String roleName;
    @TableField(value = "ROLE_CODE")
    private String roleCode;
    /**
     * Compare with the ROLE_TYPE_ constants by calling equals on the constant, since both are
     * Integer objects and a value read from the database may be null.
     */
    @TableField(value = "ROLE_TYPE")
    private Integer roleType;
    @TableField(value = "ORG_ID")
    private String orgId;
}
