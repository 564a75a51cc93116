/*
 * Declares the service contract for vertical organization records on top of the generic
 * BaseService: a paged lookup of result views filtered by a VerticalOrganizationCondition, bulk
 * removal of links by organization ID, and saving from a web parameter object.
 */
package com.telrifen.base.organization.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.telrifen.base.organization.web.param.VerticalOrganizationParam;
import com.telrifen.base.organization.web.result.VerticalOrganizationResult;
import com.telrifen.core.service.BaseService;

public interface VerticalOrganizationService extends BaseService<VerticalOrganization> {

    /**
     * Takes the page to fill and returns an IPage of result views narrowed by the condition's
     * filters.
     */
    public IPage<VerticalOrganizationResult> pageResult(IPage<VerticalOrganizationResult> page, VerticalOrganizationCondition condition);

    /**
     * 删除机构关联的垂管部门
     * @param orgIds
     * @return
     */
    public boolean removeByOrgIds(String[] orgIds);

    /**
     * Overloads save to accept the web-layer parameter type instead of the entity.
     */
    public boolean save(VerticalOrganizationParam verticalOrganization);
}
