/*
 * Serves post-user rows (a user's post within an organization) with display fields filled in from
 * the user and organization services. list(condition) filters by org id and org-post id arrays
 * through buildListWrapper, then adds user names in batched lookups. findPostUserListByorgPostId
 * builds a query around a required org-post id and narrows it by job title, user name, post type
 * and organization name. It then fills each result's user name and slash-joined organization path,
 * with one lookup per row and per path segment.
 */
package com.telrifen.base.user.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.base.user.dao.PostUserDao;
import com.telrifen.base.user.service.PostUser;
import com.telrifen.base.user.service.PostUserCondition;
import com.telrifen.base.user.service.PostUserService;
import com.telrifen.base.user.service.User;
import com.telrifen.base.user.service.UserService;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;
import com.telrifen.core.util.ListSplitUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PostUserServiceImpl extends BaseServiceImpl<PostUserDao, PostUser> implements PostUserService {

	@Autowired
	private UserService userService;
	
	@Autowired
	private  OrganizationService organizationService;
	
	@Override
	protected Wrapper<PostUser> buildListWrapper(QueryCondition condition) {
		// The cast expects a PostUserCondition; any other QueryCondition type throws
		// ClassCastException.
		PostUserCondition postUserCondition = (PostUserCondition) condition;
		return new MpLambdaQueryWrapper<PostUser>()
			.in(postUserCondition.getSearchOrgIds() != null && postUserCondition.getSearchOrgIds().length != 0, PostUser::getOrgId, postUserCondition.getSearchOrgIds())
			.in(postUserCondition.getSearchOrgPostIds() != null && postUserCondition.getSearchOrgPostIds().length != 0, PostUser::getOrgPostId, postUserCondition.getSearchOrgPostIds());
	}

	@Override
	public PostUser getPostUserByUserId(String userId, int postType) {
		return getOne(new MpLambdaQueryWrapper<PostUser>()
			.eq(PostUser::getUserId, userId)
			.eq(PostUser::getPostType, postType)
			);
	}

	@Override
	public List<PostUser> list(QueryCondition condition) {
		List<PostUser> list = super.list(condition);
		
		// Fill in user names, querying users in batches of 500 ids
		ListSplitUtils.batchArray(
				list.stream().map(pu -> pu.getUserId()).collect(Collectors.toList()).toArray(new String[] {})
				, 500, arr -> {
					Map<String, String> userMap = userService.lambdaQuery()
							.in(User::getUserId, arr)
							.list()
							.stream()
							.collect(Collectors.toMap(User::getUserId, user -> user.getUserName()))
							;
					// Every batch walks the whole list but only sets names found in its own map,
					// so names set by earlier batches are left in place.
					list.forEach(postUser -> {
						if(userMap.containsKey(postUser.getUserId())) {
							postUser.setUserName(userMap.get(postUser.getUserId()));
						}
					});
		});
		
		return list;
	}

	/**
	 * An empty PostUserCondition adds no filter, so this returns every post user with names
	 * filled.
	 */
	public List<PostUser> list() {
		return list(new PostUserCondition());
	}

	@Override
	public List<PostUser> findPostUserListByorgPostId(PostUser pUser,String userName,String orgNames) {
		// Without an org-post id no query runs and an empty list is returned.
		if(pUser.getOrgPostId()!=null && !"".equals(pUser.getOrgPostId())) {

			MpLambdaQueryWrapper<PostUser> queryWrapper = new MpLambdaQueryWrapper<PostUser>().eq(PostUser::getOrgPostId, pUser.getOrgPostId());
			if(pUser.getJobTitle()!=null && !"".equals(pUser.getJobTitle())) {
				queryWrapper.like(PostUser::getJobTitle,pUser.getJobTitle());
			}
			if(userName!=null && !"".equals(userName)) {
				// Matches users whose name contains the given text; if no user matches, no post
				// user can match either, so the method returns early.
				List<User> users = userService.getBaseMapper().selectList(new MpLambdaQueryWrapper<User>().like(User::getUserName, userName));
				List<String> userIds = new ArrayList<>();
				users.forEach(user -> {
					userIds.add(user.getUserId());
				});
				if(userIds.isEmpty()) {
					return Collections.emptyList();
				}
				queryWrapper.in(PostUser::getUserId,userIds);
			}
			if(pUser.getPostType()!=null && !"".equals(pUser.getPostType())) {
				queryWrapper.eq(PostUser::getPostType,pUser.getPostType());
			}
			if(orgNames!=null && !"".equals(orgNames)) {
				List<String> ids = new ArrayList<>();
				// Loads all post users and keeps the org id of each one whose organization name
				// contains orgNames; the same org id may be added more than once, which the later
				// in clause tolerates.
				List<PostUser> list = list();
				list.forEach(postUser->{
					String orgId = postUser.getOrgId();
					Organization organization = organizationService.getBaseMapper().selectById(orgId);
					String orgName = organization.getOrgName();
					if(orgName.contains(orgNames)) {
						ids.add(orgId);
					}
				});
				if(ids.isEmpty()) {
					return Collections.emptyList();
				}
				queryWrapper.in(PostUser::getOrgId,ids);
			}
			List<PostUser> postUsers = getBaseMapper().selectList(queryWrapper);
			postUsers.forEach(postUser -> {
				String userId = postUser.getUserId();
				User user = userService.getById(userId);
				postUser.setUserName(user.getUserName());

				// Build the "/"-joined organization names along the tree path
				String orgId = postUser.getOrgId();
				Organization organization = organizationService.getById(orgId);
				String treePath = organization.getTreePath();
				// Each segment of treePath is an org id, and the names are joined with a slash
				// between them: path a/b/c gives NameA/NameB/NameC, while ids with no organization
				// add nothing.
				String[] pathOrgIds = treePath.split("/");
				String treePathName = "";
				for (int i = 0; i < pathOrgIds.length; i++) {
					if(i == (pathOrgIds.length-1)) {
						Organization pathOrg = organizationService.getById(pathOrgIds[i]);
						if(pathOrg!=null) {
							treePathName += pathOrg.getOrgName();
						}
					}else{
						Organization pathOrg = organizationService.getById(pathOrgIds[i]);
						if(pathOrg!=null) {
							treePathName += pathOrg.getOrgName()+"/";
						}
					}
				}
				postUser.setTreePathName(treePathName);
			});
			return postUsers;
		}
		return Collections.emptyList();
	}
	

}
