package com.telrifen.base.permission.service;

import lombok.Data;

@Data
public class AttributePermission {
    /**
     * 业务Id
     */
    private String attributePermissionId;

    private String permissionId;

    /**
     * 功能属性ID
     */
    private String funcAttributeId;
}
