/*
 * Entity for k_org_post that links an organization (ORG_ID) to a post (POST_ID) under its own key
 * ORG_POST_ID; POST_NAME is kept on the row itself, next to the standard-post flag.
 */
package com.telrifen.base.organization.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 机构岗位
 */
@TableName("k_org_post")
@Data
public class OrgPost implements Serializable {
    private static final long serialVersionUID = 1L;
    @TableId(value = "ORG_POST_ID")
    private String orgPostId;
    @TableField(value = "ORG_ID")
    private String orgId;
    @TableField(value = "POST_ID")
    private String postId;
    @TableField(value = "POST_NAME")
    private String postName;
    /**
     * 是否基准岗位：1 是
     */
    @TableField(value = "IS_STD_POST")
    private Integer isStdPost;
}
