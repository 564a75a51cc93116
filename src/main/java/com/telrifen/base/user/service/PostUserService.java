package com.telrifen.base.user.service;

import com.telrifen.core.service.BaseService;

import java.util.List;

public interface PostUserService extends BaseService<PostUser> {


    /**
     * 根据机构岗位id获取用户列表(一般组织下的人员列表)
     *
     * @param pUser     机构岗位id及过滤条件
     * @param userName  用户姓名
     * @param orgNames  机构名称
     */
    List<PostUser> findPostUserListByorgPostId(PostUser pUser, String userName, String orgNames);

    /**
     * 获取全职岗位的人员信息
     * @param userId 人员id
     */
    default PostUser getPostUserByUserId(String userId){
        // Defaults to the full-time post type; the Integer constant is unboxed to int for this
        // call.
        return getPostUserByUserId(userId, PostUser.FULL_TIME_WORK);
    };

    /**
     * 根据岗位类型获取人员信息
     * @param userId 人员id
     * @param postType 岗位类型{@link PostUser#FULL_TIME_WORK}
     */
    PostUser getPostUserByUserId(String userId, int postType);
}
