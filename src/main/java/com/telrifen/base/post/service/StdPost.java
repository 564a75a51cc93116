/*
 * Entity mapped onto table k_std_post: one standard post with its id, organization type id, name
 * and description; Lombok generates accessors whose setters return this so calls can chain.
 */
package com.telrifen.base.post.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 基准岗位
 */
@TableName("k_std_post")
@Data
@Accessors(chain = true)
public class StdPost implements Serializable{
    private static final long serialVersionUID = 1L;
    @TableId(value = "POST_ID")
    private String postId;
    /**
     * Column that paged queries filter on by type.
     */
    @TableField(value = "TYPE_ID")
    private String typeId;
    @TableField(value = "POST_NAME")
    private String postName;
    @TableField(value = "POST_DESCRIPTION")
    private String postDescription;
}
