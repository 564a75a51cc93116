/*
 * parentId names the target vertical node; orgIds lists organizations to place beneath it.
 */
package com.telrifen.base.organization.web.param;

import lombok.Data;

/**
 * 在垂直机构节点下添加组织机构
 */
@Data
public class VerticalOrganizationParam {

    private String parentId;

    private String[] orgIds;
}
