/*
 * Manages org-user link rows, each tying a user to an organization with an affiliation such as
 * `DIRECTLY`, `TEMPORARY_GZ` or `TEMPORARY_JD`. Creating a user saves the user, an optional post
 * assignment and a `DIRECTLY` link, all in one transaction. Removal deletes temporary links
 * outright. It deletes `DIRECTLY` members together with their user record, but refuses when those
 * users still hold temporary links elsewhere. Listing fills user names from `UserService` in
 * batches, and paging joins organization, link and user tables, then swaps each org name for its
 * cached path name.
 */
package com.telrifen.base.user.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.telrifen.base.organization.service.OrgPost;
import com.telrifen.base.organization.service.OrgPostService;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.base.user.dao.OrgUserDao;
import com.telrifen.base.user.dao.OrgUserResultDao;
import com.telrifen.base.user.service.OrgUser;
import com.telrifen.base.user.service.OrgUserCondition;
import com.telrifen.base.user.service.OrgUserService;
import com.telrifen.base.user.service.PostUser;
import com.telrifen.base.user.service.PostUserService;
import com.telrifen.base.user.service.User;
import com.telrifen.base.user.service.UserService;
import com.telrifen.base.user.web.result.OrgUserResult;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.exception.TermException;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;
import com.telrifen.core.util.ListSplitUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class OrgUserServiceImpl extends BaseServiceImpl<OrgUserDao, OrgUser> implements OrgUserService {
    @Autowired
    private UserService userService;
    @Autowired
    private PostUserService postUserService;
    @Autowired
    private OrgPostService orgPostService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private OrgUserResultDao orgUserResultDao;

    @Override
    protected Wrapper<OrgUser> buildListWrapper(QueryCondition condition) {
        // The condition must be an `OrgUserCondition`. Each filter is added only when its value is
        // non-null and non-empty, and an affiliation of 0 counts as no filter. The `in` and `eq`
        // affiliation filters can both apply and are ANDed.
        OrgUserCondition orgUserCondition = (OrgUserCondition) condition;
        MpLambdaQueryWrapper<OrgUser> query = new MpLambdaQueryWrapper<>();
        query.in(orgUserCondition.getSearchOrgUserIds() != null && orgUserCondition.getSearchOrgUserIds().length > 0,
                OrgUser::getOrgUserId, orgUserCondition.getSearchOrgUserIds());
        query.in(orgUserCondition.getSearchAffiliations() != null && orgUserCondition.getSearchAffiliations().length>0,
                OrgUser::getAffiliation, orgUserCondition.getSearchAffiliations());
        query.eq(orgUserCondition.getSearchAffiliation() != null && orgUserCondition.getSearchAffiliation() != 0,
                OrgUser::getAffiliation, orgUserCondition.getSearchAffiliation());
        query.in(orgUserCondition.getSearchUserIds() != null && orgUserCondition.getSearchUserIds().length>0, OrgUser::getUserId, orgUserCondition.getSearchUserIds());
        return query;
    }

    @Override
    public List<OrgUser> list(QueryCondition condition) {
        List<OrgUser> list = super.list(condition);
        // User ids are passed to `ListSplitUtils.batchArray` with a batch size of 500. The
        // callback queries the users of one batch and builds an id-to-name map from them.
        ListSplitUtils.batchArray(
                list.stream().map(pu -> pu.getUserId()).collect(Collectors.toList()).toArray(new String[0]),
                500, arr -> {
                    Map<String, String> userMap = userService.lambdaQuery().in(User::getUserId, arr)
                            .list()
                            .stream()
                            .collect(Collectors.toMap(User::getUserId, user -> user.getUserName()));
                    // Each batch scans the whole list but overwrites only links whose user was
                    // found. Names set by earlier batches stay, and links with no matching user
                    // keep whatever name they had.
                    list.forEach(orgUser -> {
                        if (userMap.containsKey(orgUser.getUserId()))
                            orgUser.setUserName(userMap.get(orgUser.getUserId()));
                    });
                });
        return list;
    }

    public List<OrgUser> list() {
        // An empty condition adds no filters.
        return list(new OrgUserCondition());
    }

    /**
     * 创建的用户信息 关联到指定组织
     *
     * @param orgId  组织id
     * @param postId 岗位id
     * @return 始终返回true
     */
    @Override
    @Transactional
    public boolean save(String orgId, String postId, User user) {
        // The user is saved first, because the post-user and org-user rows below read
        // `user.getUserId()` after this save.
        user.setCreateTime(new Date());
        userService.save(user);
        // A post link is made only when `postId` has text and the post exists. An unknown post id
        // is skipped without error.
        if (StringUtils.hasText(postId)) {
            OrgPost orgPost = orgPostService.getById(postId);
            // 已有岗位生成岗位用户配置 在添加组织人员表信息
            if (orgPost != null) {
                PostUser postUser = new PostUser();
                postUser.setUserId(user.getUserId());
                postUser.setOrgPostId(orgPost.getOrgPostId());
                // The post type is always `FULL_TIME_WORK`, and the org is the `orgId` argument,
                // not read from the post.
                postUser.setPostType(PostUser.FULL_TIME_WORK);
                postUser.setOrgId(orgId);
                postUserService.save(postUser);
            }
        }
        // 添加到组织用户关联表
        OrgUser orgUser = new OrgUser();
        // New users are always linked as `DIRECTLY`. Any failed insert rolls back the user insert
        // too, because of `@Transactional`.
        orgUser.setAffiliation(OrgUser.DIRECTLY);
        orgUser.setOrgId(orgId);
        orgUser.setUserId(user.getUserId());
        super.save(orgUser);
        return true;
    }

    @Override
    @Transactional
    public boolean save(String orgId, Integer affiliation, String[] userIds) {
        // Inserts one link per user id, all with the same affiliation, without checking for
        // existing links. An empty array inserts nothing and still returns true.
        for (String userId : userIds) {
            OrgUser orgUser = new OrgUser();
            orgUser.setUserId(userId);
            orgUser.setOrgId(orgId);
            orgUser.setAffiliation(affiliation);
            super.save(orgUser);
        }
        return true;
    }

    @Override
    @Transactional
    public void updateOrgUser(String orgUserId, Integer affiliation, String name, String phone, String mail) {
        // Affiliation changes only when it is non-null and non-zero. The update entity carries
        // just the affiliation.
        if (affiliation != null && affiliation != 0) {
            OrgUser orgUser = new OrgUser();
            orgUser.setAffiliation(affiliation);
            super.updateById(orgUser, orgUserId);
        }
        // When name, phone and mail are all empty, the user record is left untouched.
        if (StringUtils.isEmpty(name) && StringUtils.isEmpty(phone) && StringUtils.isEmpty(mail)) return;

        // `orgUserId` must exist, because the fetched link is dereferenced to reach its user id.
        OrgUser ou = super.getById(orgUserId);
        User user = new User();
        user.setUserName(name);
        user.setPhone(phone);
        user.setEmail(mail);
        userService.updateById(user, ou.getUserId());

    }

    /**
     * 删除时 -> 只能删除未被引用的人员信息
     *
     * @param idList 注意：这里的id 是orgUserId
     * @return 始终返回true
     */
    @Override
    @Transactional
    public boolean removeByIds(Collection<? extends Serializable> idList) {
        // An empty list returns true without any query.
        if (!idList.isEmpty()) {
            OrgUserCondition orgUserCondition = new OrgUserCondition();
            orgUserCondition.setSearchOrgUserIds(idList.toArray(new String[0]));
            List<OrgUser> orgUserList = super.list(orgUserCondition);

            // 兼容性处理 如果传入删除列表中 存在临聘人员删除相关数据
            List<String> orgUserIds = orgUserList.stream().filter(p -> p.getAffiliation() == OrgUser.TEMPORARY_GZ || p.getAffiliation() == OrgUser.TEMPORARY_JD).map(OrgUser::getOrgUserId).collect(Collectors.toList());
            if (!orgUserIds.isEmpty()) {
                // 首先删除人员组织关联关系
                super.removeByIds(orgUserIds);
            }
            // `DIRECTLY` links contribute their user ids, not their org-user ids.
            List<String> fullUserIds = orgUserList.stream().filter(p -> p.getAffiliation() == OrgUser.DIRECTLY).map(OrgUser::getUserId).collect(Collectors.toList());
            // 筛选出 人员id  前端传过来的数据可能存在 全职人员、兼职人员、借调人员 混合类型 所以只需筛选 并删除全职人员
            if (fullUserIds.isEmpty()) return true;

            // Searches for temporary links these users still hold anywhere. Links deleted above in
            // this transaction are no longer found.
            OrgUserCondition ouc = new OrgUserCondition();
            ouc.setSearchAffiliations(new Integer[]{OrgUser.TEMPORARY_JD, OrgUser.TEMPORARY_GZ});
            ouc.setSearchUserIds(fullUserIds.toArray(new String[0]));
            List<OrgUser> oucList = super.list(ouc);
            if (!oucList.isEmpty()) {
                // 识别到当前用户有在多个部门 存在不允许删除
                List<String> orgIds = oucList.stream().map(OrgUser::getOrgId).distinct().collect(Collectors.toList());
                // Builds a comma-joined list of the distinct org path names, for example orgs A
                // and B give "pathA,pathB". The trailing comma is then cut.
                String pathNames = "";
                for (String orgId:orgIds){
                    String pathNameFromCache = organizationService.getPathNameFromCache(orgId);
                    pathNames += pathNameFromCache+",";
                }
                if (pathNames.endsWith(","))pathNames = pathNames.substring(0, pathNames.length()-1);
                throw new TermException(2030).addPlaceHolder("orgName", pathNames);
            }
            // 需要删除上面查询结果中 筛选出全职人员
            super.remove(new MpLambdaQueryWrapper<OrgUser>().in(OrgUser::getUserId, fullUserIds));
            // 删除用户表中 用户信息
            userService.removeByIds(fullUserIds);
        }
        return true;
    }

    @Override
    public IPage<OrgUserResult> pageOrgUserResult(IPage<OrgUserResult> page, QueryCondition condition) {
        MpLambdaQueryWrapper<OrgUserResult> query = new MpLambdaQueryWrapper<>();
        OrgUserCondition orgUserCondition = (OrgUserCondition) condition;
        // Inner joins return only links whose organization and user both exist.
        query
                .alias(Organization.class).columns(Organization::getOrgId, Organization::getOrgName, Organization::getTreePath)
                    .as(OrgUserResult::getOrgId, OrgUserResult::getOrgName, OrgUserResult::getTreePath)
                .and()
                .alias(OrgUser.class).columns(OrgUser::getOrgUserId, OrgUser::getUserId, OrgUser::getAffiliation)
                    .as(OrgUserResult::getOrgUserId, OrgUserResult::getUserId, OrgUserResult::getAffiliation)
                .and()
                .alias(User.class).columns(User::getUserName, User::getPhone, User::getEmail)
                    .as(OrgUserResult::getUserName, OrgUserResult::getPhone, OrgUserResult::getEmail)
                .and()
                .innerJoin(Organization.class, OrgUser.class).on(Organization::getOrgId, OrgUser::getOrgId)
                .and()
                .innerJoin(OrgUser.class, User.class).on(OrgUser::getUserId, User::getUserId);

        // With `searchDeep` equal to 1, any org whose tree path contains the given id matches.
        // Otherwise only that exact org matches.
        if (orgUserCondition.getSearchDeep() != null && orgUserCondition.getSearchDeep() == 1)
            query.like(StringUtils.hasText(orgUserCondition.getSearchOrgId()), OrgUserResult::getTreePath, orgUserCondition.getSearchOrgId());
        else
            query.eq(StringUtils.hasText(orgUserCondition.getSearchOrgId()), OrgUserResult::getOrgId, orgUserCondition.getSearchOrgId());

        // Name matches use `like`, while phone and mail (372–373) must match exactly. The org-name
        // filter tests the table name, before the path-name replacement below.
        query.like(StringUtils.hasText(orgUserCondition.getSearchOrgName()), OrgUserResult::getOrgName, orgUserCondition.getSearchOrgName());
        query.like(StringUtils.hasText(orgUserCondition.getSearchName()), OrgUserResult::getUserName, orgUserCondition.getSearchName());
        query.in(orgUserCondition.getSearchOrgUserIds() != null && orgUserCondition.getSearchOrgUserIds().length > 0, OrgUserResult::getOrgUserId, orgUserCondition.getSearchOrgUserIds());
        query.in(orgUserCondition.getSearchAffiliations() != null && orgUserCondition.getSearchAffiliations().length>0, OrgUserResult::getAffiliation, orgUserCondition.getSearchAffiliations());
        query.eq(orgUserCondition.getSearchAffiliation() != null && orgUserCondition.getSearchAffiliation() != 0, OrgUserResult::getAffiliation, orgUserCondition.getSearchAffiliation());
        query.in(orgUserCondition.getSearchUserIds() != null && orgUserCondition.getSearchUserIds().length>0, OrgUserResult::getUserId, orgUserCondition.getSearchUserIds());
        query.eq(StringUtils.hasText(orgUserCondition.getSearchPhone()), OrgUserResult::getPhone, orgUserCondition.getSearchPhone());
        query.eq(StringUtils.hasText(orgUserCondition.getSearchMail()), OrgUserResult::getEmail, orgUserCondition.getSearchMail());

        IPage<OrgUserResult> resultPage = orgUserResultDao.selectPage(page, query);
        // Each record's org name becomes the cached path name, or null if the org is missing from
        // the cache.
        HashMap<String, String> pathNameCache = organizationService.getPathNameCache();
        List<OrgUserResult> records = resultPage.getRecords();
        records.forEach(p ->{
            p.setOrgName(pathNameCache.get(p.getOrgId()));
        });
        return resultPage;
    }

    @Override
    @Transactional
    public void moveOrgPost(String orgId, Integer isStayOrigin, Integer affiliation, String... orgUserIds) {
        // A null or empty id list is a no-op.
        if (orgUserIds == null || orgUserIds.length <= 0) return;
        for (String orgUserId : orgUserIds) {
            OrgUser orgUser = super.getById(orgUserId);
            // `isStayOrigin` must be non-null. When it is 1, a copy stays in the old org with the
            // given affiliation, while the moved link keeps its own. Example: link X (org A,
            // `DIRECTLY`) moved to B with affiliation `TEMPORARY_JD` yields a new row (A,
            // `TEMPORARY_JD`) and X becomes (B, `DIRECTLY`).
            if (isStayOrigin == 1) {// 判断是否 “同时保留原岗位”
                OrgUser ou = new OrgUser();
                ou.setAffiliation(affiliation);
                ou.setOrgId(orgUser.getOrgId());
                ou.setUserId(orgUser.getUserId());
                super.save(ou);
            }
            orgUser.setOrgId(orgId);
            // An org-user id that doesn't exist throws before this point, because `orgUser` is
            // dereferenced above.
            super.updateById(orgUser, orgUserId);
        }
    }

    @Override
    public boolean hasPostInTargetOrg(String orgId, String... orgUserIds) {
        // A null or empty id list returns false.
        if (orgUserIds == null || orgUserIds.length <= 0) return false;
        // Resolves org-user ids to user ids; ids with no link row drop out.
        List<String> userIds = super.listByIds(Arrays.asList(orgUserIds)).stream().map(OrgUser::getUserId).collect(Collectors.toList());
        // Returns true if any of these users already has a link of any affiliation in the target
        // org. When no ids resolve, it returns false without running the count.
        return !userIds.isEmpty() && super.count(new MpLambdaQueryWrapper<OrgUser>().eq(OrgUser::getOrgId, orgId).in(OrgUser::getUserId, userIds)) > 0;
    }
}
