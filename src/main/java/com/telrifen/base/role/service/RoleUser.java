/*
 * Entity mapped onto table k_role_user that links one role to one user with a type; Lombok
 * generates accessors whose setters return this for chaining.
 */
package com.telrifen.base.role.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 角色用户
 */
@TableName(value = "k_role_user")
@Data
@Accessors(chain = true)
public class RoleUser implements Serializable{
    private static final long serialVersionUID = 1L;
    @TableId(value = "ROLE_USER_ID")
    private String roleUserId;
    @TableField(value = "ROLE_ID")
    private String roleId;
    @TableField(value = "USER_ID")
    private String userId;
    /**
     * Held as an Integer, so an unset type stays null rather than 0.
     */
    @TableField(value = "ROLE_USER_TYPE")
    private Integer roleUserType;
}
