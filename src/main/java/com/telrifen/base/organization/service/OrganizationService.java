/*
 * Extends the base organization service with a path-name cache keyed by orgId: addPathNameToCache
 * fills it from a tree path, the getters read it back, and one overload also takes a caller's map.
 */
package com.telrifen.base.organization.service;

import com.telrifen.core.service.BaseService;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织机构服务接口，机构路径名（各级机构名以 "/" 相连）缓存在 orgId 下
 */
public interface OrganizationService extends BaseService<Organization> {

    void addPathNameToCache(String orgId, String treePath);

    String getPathNameFromCache(String orgId);

    String getPathNameFromCache(String orgId, HashMap<String, String> map);

    HashMap<String, String> getPathNameCache();

    String buildPathName(String treePath, Map<String, String> map);
}
