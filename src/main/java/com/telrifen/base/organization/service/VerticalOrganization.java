/*
 * Entity for k_vertical_org, a tree kept apart from k_org: each node has its own VERTICAL_ORG_ID
 * and PARENT_ID, refers to an organization through ORG_ID with its ORG_NAME, and carries a code,
 * order number and tree path.
 */
package com.telrifen.base.organization.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 垂直机构；体系的上级为根节点 ROOT_ID
 */
@TableName("k_vertical_org")
@Data
public class VerticalOrganization implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The string "0", used as parentId by top-level system nodes, so no real node id may equal it.
     */
    public static final String ROOT_ID = "0";
    @TableId(value = "VERTICAL_ORG_ID")
    private String verticalOrgId;
    @TableField(value = "PARENT_ID")
    private String parentId;
    @TableField(value = "ORG_ID")
    private String orgId;
    @TableField(value = "ORG_NAME")
    private String orgName;
    @TableField(value = "CODE")
    private String code;
    @TableField(value = "ORDER_NUM")
    private Integer orderNum;
    @TableField(value = "TREE_PATH")
    private String treePath;
    @TableField(value = "CREATOR_NAME")
    private String creatorName;
}
