/*
 * Entity for k_org, one row per organization in a tree linked through PARENT_ID; TREE_PATH is the
 * value OrganizationService.buildPathName turns into the slash-joined path name cached under the
 * orgId.
 */
package com.telrifen.base.organization.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 组织机构；根机构的上级主键是其自身
 */
@TableName("k_org")
@Data
public class Organization implements Serializable {
    private static final long serialVersionUID = 1L;
    @TableId(value = "ORG_ID")
    private String orgId;
    /**
     * Because a root's parent is itself, code walking upward by parentId must stop when parentId
     * equals orgId, or it never ends.
     */
    @TableField(value = "PARENT_ID")
    private String parentId;
    @TableField(value = "TYPE_ID")
    private String typeId;
    @TableField(value = "ORG_NAME")
    private String orgName;
    @TableField(value = "ORG_SHORT_NAME")
    private String orgShortName;
    @TableField(value = "ORG_TYPE")
    private String orgType;
    @TableField(value = "ORG_STATE")
    private Integer orgState;
    @TableField(value = "ORDER_NUM")
    private Integer orderNum;
    @TableField(value = "TREE_PATH")
    private String treePath;
}
