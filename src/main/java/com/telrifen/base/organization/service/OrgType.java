/*
 * Entity for the k_org_type table, one row per organization type, keyed by TYPE_ID and holding
 * only TYPE_NAME; Lombok generates accessors, equals and hashCode.
 */
package com.telrifen.base.organization.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 机构类型
 */
@TableName("k_org_type")
@Data
public class OrgType implements Serializable {
    private static final long serialVersionUID = 1L;
    @TableId(value = "TYPE_ID")
    private String typeId;
    @TableField(value = "TYPE_NAME")
    private String typeName;
}
