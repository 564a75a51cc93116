/*
 * Service contract for organization posts, adding two operations to the inherited BaseService
 * ones: a bulk assignment of standard posts to organizations, and a filtered list query.
 */
package com.telrifen.base.organization.service;

import com.telrifen.core.service.BaseService;

import java.util.List;

/**
 * 机构岗位服务接口
 */
public interface OrgPostService extends BaseService<OrgPost> {

    /**
     * 为各机构添加基准岗位，已有的跳过
     *
     * @return 新增的机构岗位主键
     */
    String[] batchSaveOrgPost(String[] orgIds, String[] stdPostIds);

    List<OrgPost> tJlistOrgPost(Integer isStdPost, String postName, String orgId);
}
