/*
 * Query filter for paging standard posts; a blank value applies no filter.
 */
package com.telrifen.base.post.service;

import com.telrifen.core.service.QueryCondition;

import lombok.Data;

@Data
public class StdPostCondition implements QueryCondition{
    /**
     * 所属机构类型id
     */
    private String searchTypeId;
}
