/*
 * Flat node linked to its parent through parentId; the Lombok all-args constructor takes id, name,
 * type, parentId in that order.
 */
package com.telrifen.base.organization.web.result;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 机构岗位树节点，type 为机构类型或 "2"（岗位）
 */
@Data
@AllArgsConstructor
public class OrgPostNode {

    private String id;

    private String name;

    private String type;

    private String parentId;
}
