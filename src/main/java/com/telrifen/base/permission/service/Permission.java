/*
 * Entity for k_permission: each row gives a PERMISSION value on one function page (FUNC_PAGE_ID)
 * to the object named by OBJECT_ID, whose kind is coded in OBJECT_TYPE.
 */
package com.telrifen.base.permission.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 功能页面权限
 */
@TableName("k_permission")
@Data
public class Permission implements Serializable {
    private static final long serialVersionUID = 1L;
    @TableId(value = "PERMISSION_ID")
    private String permissionId;
    @TableField(value = "FUNC_PAGE_ID")
    private String funcPageId;
    @TableField(value = "OBJECT_ID")
    private String objectId;
    @TableField(value = "OBJECT_TYPE")
    private Integer objectType;
    @TableField(value = "PERMISSION")
    private Integer permission;
}
