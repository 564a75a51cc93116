/*
 * Extends BaseService for User, adding saveOrgUser, which takes post, organization and job-title
 * values.
 */
package com.telrifen.base.user.service;

import com.telrifen.core.service.BaseService;

public interface UserService extends BaseService<User> {

    void saveOrgUser(String orgPostId, String orgId, String jobTitle, User user);
}
