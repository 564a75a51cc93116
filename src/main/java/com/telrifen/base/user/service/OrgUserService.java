/*
 * Service for organization-user links: one save overload creates a user together with its
 * membership, the other attaches existing users, moveOrgPost moves memberships, and
 * hasPostInTargetOrg lets a caller spot users already in the target.
 */
package com.telrifen.base.user.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.telrifen.base.user.web.result.OrgUserResult;
import com.telrifen.core.service.BaseService;
import com.telrifen.core.service.QueryCondition;

/**
 * 组织用户服务接口
 */
public interface OrgUserService extends BaseService<OrgUser> {

    /**
     * 创建用户并关联到指定组织
     */
    boolean save(String orgId, String postId, User user);

    /**
     * 将已有用户关联到指定组织
     */
    boolean save(String orgId, Integer affiliation, String[] userIds);

    void updateOrgUser(String orgUserId, Integer affiliation, String name, String phone, String mail);

    /**
     * Takes the general QueryCondition type, so the implementation decides which condition class
     * it reads.
     */
    IPage<OrgUserResult> pageOrgUserResult(IPage<OrgUserResult> page, QueryCondition condition);

    /**
     * 调动到其他组织，isStayOrigin 为 1 时同时保留原组织
     */
    void moveOrgPost(String orgId, Integer isStayOrigin, Integer affiliation, String... orgUserIds);

    /**
     * 组织用户对应的人员在目标组织中是否已有组织用户
     */
    boolean hasPostInTargetOrg(String orgId, String... orgUserIds);
}
