/*
 * Implements the organization-post service on top of BaseServiceImpl. buildPageWrapper turns an
 * OrgPostCondition into an orgId filter. batchSaveOrgPost links standard posts to organizations,
 * creating only the pairs that don't exist yet. tJlistOrgPost offers a looser lookup by
 * organization, standard flag and post name.
 */
package com.telrifen.base.organization.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.telrifen.base.organization.dao.OrgPostDao;
import com.telrifen.base.organization.service.OrgPost;
import com.telrifen.base.organization.service.OrgPostCondition;
import com.telrifen.base.organization.service.OrgPostService;
import com.telrifen.base.post.service.StdPost;
import com.telrifen.base.post.service.StdPostService;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class OrgPostServiceImpl extends BaseServiceImpl<OrgPostDao, OrgPost> implements OrgPostService {

    @Autowired
    private StdPostService stdPostService;

    @Autowired
    private OrgPostDao orgPostDao;

    @Override
    protected Wrapper<OrgPost> buildPageWrapper(QueryCondition condition) {
        // The cast makes OrgPostCondition a precondition, and a null condition fails at the next
        // line.
        OrgPostCondition orgPostCondition = (OrgPostCondition) condition;
        MpLambdaQueryWrapper<OrgPost> query = new MpLambdaQueryWrapper<>();
        // The single-ID filter and the ID-array filter can both apply, and they are combined with
        // AND.
        query.eq(StringUtils.hasText(orgPostCondition.getSearchOrgId()), OrgPost::getOrgId, orgPostCondition.getSearchOrgId());
        String[] searchOrgIds = orgPostCondition.getSearchOrgIds();
        query.in(searchOrgIds != null && searchOrgIds.length > 0, OrgPost::getOrgId, searchOrgIds);
        return query;
    }

    @Override
    public String[] batchSaveOrgPost(String[] orgIds, String[] stdPostIds) {
        //根据stdPostIds查询stdPost表获得postname
        List<StdPost> stdPosts = stdPostService.getBaseMapper().selectBatchIds(Arrays.asList(stdPostIds));
        // Keys come from a lookup by primary key, so each is unique; a standard post with a null
        // name would make Collectors.toMap throw.
        Map<String, String> stdPostMap = stdPosts.stream().collect(Collectors.toMap(StdPost::getPostId, StdPost::getPostName));

        //查询该org是否存在当前stdPost
        MpLambdaQueryWrapper<OrgPost> query = new MpLambdaQueryWrapper<>();
        query.in(OrgPost::getOrgId, orgIds);
        List<OrgPost> orgPosts = orgPostDao.selectList(query);
        // Existing pairs are keyed by concatenating orgId and postId, so org "A1" with post "P7"
        // gives "A1P7". Rows without a postId are left out.
        Set<String> orgPostSet = orgPosts.stream().filter(p -> p.getPostId() != null).map(p -> p.getOrgId() + p.getPostId()).collect(Collectors.toSet());

        //构建待保存的机构岗位
        List<OrgPost> orgPostList = new ArrayList<>();
        // Builds the cross product of organizations and standard posts; for example, 2 orgs and 3
        // posts give 6 candidate rows.
        for (String orgId : orgIds) {
            for (String stdPostId : stdPostIds) {
                OrgPost orgPost = new OrgPost();
                orgPost.setPostId(stdPostId);
                orgPost.setOrgId(orgId);
                // The value 1 marks the row as coming from a standard post.
                orgPost.setIsStdPost(1);
                // Copies the standard post's name; an ID that the batch lookup did not find gets a
                // null name.
                orgPost.setPostName(stdPostMap.get(stdPostId));
                orgPostList.add(orgPost);
            }
        }

        List<String> orgPostIds = new ArrayList<>();
        for (OrgPost orgPost : orgPostList) {
            //判断是否有重复的
            if (!orgPostSet.contains(orgPost.getOrgId() + orgPost.getPostId())) {
                this.save(orgPost);
                // Reads the ID back from the entity, so this relies on save filling in orgPostId.
                orgPostIds.add(orgPost.getOrgPostId());
            }
        }

        // Returns only the newly created IDs; the array is empty when every pair already existed.
        return orgPostIds.toArray(new String[0]);
    }

    /**
     * 根据自动上报微服务需要的字段获取数据
     *
     * @param isStdPost
     * @param postName
     * @param orgId
     * @return
     */
    @Override
    public List<OrgPost> tJlistOrgPost(Integer isStdPost, String postName, String orgId) {
        // Each filter is applied only when its argument is present, so passing all nulls returns
        // every post.
        MpLambdaQueryWrapper<OrgPost> wrapper = new MpLambdaQueryWrapper<OrgPost>();
        wrapper.eq(StringUtils.hasText(orgId), OrgPost::getOrgId, orgId);
        if (isStdPost != null && !"".equals(isStdPost)) {
            // Matches the standard-post flag with like rather than eq.
            wrapper.like(OrgPost::getIsStdPost, isStdPost);
        }
        if (postName != null && !"".equals(postName)) {
            // Post name is a fuzzy match, while orgId above is an exact match.
            wrapper.like(OrgPost::getPostName, postName);
        }
        return getBaseMapper().selectList(wrapper);
    }

}
