/*
 * MyBatis-Plus entity for one row of the k_attribute_permission table, with Lombok generating
 * accessors.
 */
package com.telrifen.base.permission.service;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@TableName("k_attribute_permission")
@Data
public class AttributePermission {
    /**
     * 业务Id
     */
    @TableId(value = "ATTRIBUTE_PERMISSION_ID")
    private String attributePermissionId;

    /**
     * No column annotation here, so the column name follows MyBatis-Plus field mapping.
     */
    private String permissionId;

    /**
     * 功能属性ID
     */
    private String funcAttributeId;
}
