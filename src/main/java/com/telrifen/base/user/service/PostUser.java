/*
 * Maps one row of table k_post_user, linking a user to an organization, an organization post, a
 * post type and a job title. The user name and tree path name are held in memory only and are not
 * mapped to columns. Lombok generates accessors, chained setters that return this instance, and
 * equals, hashCode and toString over all fields.
 */
package com.telrifen.base.user.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

@TableName(value = "k_post_user")
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class PostUser implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Post type value 1. The one-argument getPostUserByUserId in PostUserService passes it as the
     * default type.
     */
    public static Integer FULL_TIME_WORK = 1;

    @TableId(value = "POST_USER_ID")
    private String postUserId;

    @TableField(value = "USER_ID")
    private String userId;

    @TableField(value = "ORG_ID")
    private String orgId;

    @TableField(value = "ORG_POST_ID")
    private String orgPostId;

    @TableField(value = "POST_TYPE")
    private Integer postType;

    @TableField(value = "Job_Title")
    private String jobTitle;

    /*
     * 临时属性，非数据库属性
     */
    @TableField(exist=false)
    private String userName;

    /*
     * 临时属性，非数据库属性
     */
    @TableField(exist=false)
    private String treePathName;


}
