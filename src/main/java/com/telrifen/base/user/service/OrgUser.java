/*
 * Entity for k_org_user linking one user to one organization under ORG_USER_ID; a user may have
 * several such rows, and AFFILIATION says whether each link is direct or temporary.
 */
package com.telrifen.base.user.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 组织用户
 */
@TableName("k_org_user")
@Data
public class OrgUser implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 直属
     */
    public static final Integer DIRECTLY = 1;
    /**
     * 临时挂职
     */
    public static final Integer TEMPORARY_GZ = 2;
    /**
     * 临时借调
     */
    public static final Integer TEMPORARY_JD = 3;
    @TableId(value = "ORG_USER_ID")
    private String orgUserId;
    @TableField(value = "ORG_ID")
    private String orgId;
    @TableField(value = "USER_ID")
    private String userId;
    /**
     * Holds DIRECTLY, TEMPORARY_GZ or TEMPORARY_JD; call equals on the constant, since both are
     * Integer objects and the value may be null.
     */
    @TableField(value = "AFFILIATION")
    private Integer affiliation;
    /*
     * 临时属性，非数据库属性
     */
    @TableField(exist = false)
    private String userName;
}
