/*
 * Manages organizations as a tree, where each row stores its parentId and a "/"-separated treePath
 * of ancestor IDs. Saves and updates recompute the path from the parent and refresh a cached map
 * from orgId to the "/"-joined chain of organization names. At startup, afterPropertiesSet
 * rebuilds that whole map from the database. Removal first passes the IDs through every injected
 * OrgRemoveHandler, and any of them can veto it by throwing.
 */
package com.telrifen.base.organization.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.telrifen.base.organization.dao.OrganizationDao;
import com.telrifen.base.organization.service.OrgRemoveHandler;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationCondition;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.core.component.cache.KCache;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;
import com.telrifen.core.util.PathUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrganizationServiceImpl extends BaseServiceImpl<OrganizationDao, Organization> implements OrganizationService,InitializingBean{

    private static final Logger log = LoggerFactory.getLogger(OrganizationServiceImpl.class);
    /**
     * Spring injects every OrgRemoveHandler bean here, and removeByIds runs them in list order.
     */
    @Autowired
    private List<OrgRemoveHandler> orgRemoveHandlerList;

    @Autowired
    private OrganizationDao organizationDao;

    @Autowired
    private KCache cache;

    /**
     * Cache key of a single entry holding a HashMap from orgId to path name; the other methods
     * here read it or write it back whole.
     */
    private static String ORG_NAME_CACHE="orgName";


    @Override
    protected Wrapper<Organization> buildPageWrapper(QueryCondition condition) {
        // With a null condition, the query only sorts rows and does not filter them.
        MpLambdaQueryWrapper<Organization> query = new MpLambdaQueryWrapper<>();
        if(condition!=null) {
            // searchParentId keeps the children of that ID but excludes the ID's own row, because
            // a root stores itself as its parent. The ID-array filter applies the same rule to
            // several parents at once.
            OrganizationCondition organizationCondition = (OrganizationCondition)condition;
            // 机构父ID
            query.eq(StringUtils.isNotEmpty(organizationCondition.getSearchParentId()), Organization::getParentId, organizationCondition.getSearchParentId());
            // 过滤父机构
            query.ne(StringUtils.isNotEmpty(organizationCondition.getSearchParentId()), Organization::getOrgId, organizationCondition.getSearchParentId());
            // 机构名称
            query.like(StringUtils.isNotEmpty(organizationCondition.getSearchOrgName()), Organization::getOrgName, organizationCondition.getSearchOrgName());
            // 机构简称
            query.like(StringUtils.isNotEmpty(organizationCondition.getSearchOrgShortName()), Organization::getOrgShortName, organizationCondition.getSearchOrgShortName());
            // 机构类型
            query.eq(StringUtils.isNotEmpty(organizationCondition.getSearchTypeId()), Organization::getTypeId, organizationCondition.getSearchTypeId());
            //组织级别
            query.eq(organizationCondition.getSearchOrgType()!=null, Organization::getOrgType, organizationCondition.getSearchOrgType());
            //组织状态
            query.eq(organizationCondition.getSearchOrgState()!=null, Organization::getOrgState, organizationCondition.getSearchOrgState());
            //组织父ID集合
            query.in(organizationCondition.getSearchParentIds()!=null && organizationCondition.getSearchParentIds().length>0, Organization::getParentId, organizationCondition.getSearchParentIds());
            // 过滤父机构自身（根机构的父ID是自身）
            query.notIn(organizationCondition.getSearchParentIds()!=null && organizationCondition.getSearchParentIds().length>0, Organization::getOrgId, organizationCondition.getSearchParentIds());

        }
        // Sorts by treePath first, then by orderNum, then by name.
        query.orderByAsc(Organization::getTreePath).orderByAsc(Organization::getOrderNum)
                .orderByAsc(Organization::getOrgName);
        return query;
    }

    @Override
    public boolean save(Organization entity) {
        // The insert comes first because the path is built from the orgId. The follow-up
        // updateById then sets treePath, and parentId for roots. The insert result is returned and
        // the update result is dropped.
        boolean save = super.save(entity);
        updateById(entity, entity.getOrgId());
        return save;
    }

    /**
     * Every update recomputes the path from the current parent, so changing parentId moves this
     * row in the tree.
     */
    @Override
    public boolean updateById(Organization entity, Serializable id) {
        // 设置Path
        setDataPath(entity);

        return super.updateById(entity, id);
    }

    @Override
    @Transactional
    public boolean removeByIds(Collection<? extends Serializable> idList) {

        // Because the handler call compiles without a throws clause, TermException must be
        // unchecked. A vetoing handler therefore aborts before deletion, and @Transactional rolls
        // back earlier handler deletes.
        for (OrgRemoveHandler handler : orgRemoveHandlerList) {
            try {
                // Elements of idList must be Strings, or the array copy fails.
                handler.handler(idList.toArray(new String[]{}));
            }catch (RuntimeException e) {
                throw e;
            }
        }
        // Rows are deleted only after every handler has passed.
        return super.removeByIds(idList);
    }

    /**
     * 更新path、parentId
     *
     * @param entity
     */
    private void setDataPath(Organization entity) {

        // Takes the child branch when the parent is set and differs from the orgId itself. If the
        // parent row is not found, treePath is left as it was.
        if (StringUtils.isNotEmpty(entity.getParentId()) && !entity.getOrgId().equals(entity.getParentId())) {

            Organization parent = getById(entity.getParentId());
            if (parent != null) {
                entity.setTreePath(PathUtils.appendPath(parent.getTreePath(), entity.getOrgId()));
            }
        } else {
            // A blank or self parent turns the row into a root that points to itself, and its path
            // holds only its own ID.
            entity.setParentId(entity.getOrgId());
            entity.setTreePath(PathUtils.appendPath(null, entity.getOrgId()));
        }

        // Keeps the cached path name in step with the new path on every save or update.
        addPathNameToCache(entity.getOrgId(), entity.getTreePath());

    }

    @Override
    public void addPathNameToCache(String orgId,String treePath) {

        // Expects the entry that afterPropertiesSet stored at startup to exist.
        Map<String, String> map = (HashMap) cache.get(ORG_NAME_CACHE);

        String[] orgIds=treePath.split("/");

        // Loads every organization on the path in one batch query so their names can be resolved.
        List<Organization> organizations = organizationDao.selectBatchIds(Arrays.asList(orgIds));

        Map<String, String> orgNameMap=organizations.stream().collect(Collectors.toMap(Organization::getOrgId,Organization::getOrgName));

        String pathName = buildPathName(treePath, orgNameMap);
        // Changes the shared map, then writes it back under the same key.
        map.put(orgId, pathName);

        cache.put(ORG_NAME_CACHE,map);

    }

    /**
     * 从缓存获取机构路径名字
     * @param orgId
     */
    @Override
    public String getPathNameFromCache(String orgId) {
        // Returns null when the cache entry is missing or the ID has no path name.
        Map<String,String> map = (HashMap) cache.get(ORG_NAME_CACHE);

        if (map != null) {
            return map.get(orgId);

        }
        return null;
    }

    @Override
    public String getPathNameFromCache(String orgId, HashMap<String,String> map) {

        // Lets callers fetch the map once with getPathNameCache and look up many IDs without
        // reading the cache each time.
        if(map == null || orgId == null){
            return null;
        }
        return map.get(orgId);

    }

    @Override
    public HashMap<String, String> getPathNameCache() {
        return (HashMap) cache.get(ORG_NAME_CACHE);
    }

    /**
     * 根据机构树形编码来拼接其中的机构名字
     * @param treePath
     * @param map orgId名字映射集合
     * @return
     */
    @Override
    public String buildPathName(String treePath, Map<String, String> map){

        // For a path "r/a/b" with names Root, East and Sales, this yields "Root/East/Sales". IDs
        // missing from the map, including empty segments, are skipped, so a missing "a" gives
        // "Root/Sales".
        String[] orgIds=treePath.split("/");
        String pathName="";
        for(String orgId:orgIds){
            String nameFromCache = map.get(orgId);
            if(nameFromCache!=null){
                pathName += nameFromCache + "/";
            }
        }
        // Drops the last separator; if no name resolves, the result is an empty string.
        if(pathName.endsWith("/")){
            pathName=pathName.substring(0,pathName.length()-1);
        }

        return pathName;

    }

    @Override
    public void afterPropertiesSet() throws Exception {

        // Runs once after injection; the empty wrapper loads every organization in a single query.
        MpLambdaQueryWrapper<Organization> query = new MpLambdaQueryWrapper<>();
        List<Organization> organizations = organizationDao.selectList(query);

        // Names are collected first, so each path resolves against the full set without further
        // queries.
        HashMap<String, String> map = new HashMap<>();

        for(Organization organization:organizations){
            map.put(organization.getOrgId(),organization.getOrgName());
        }

        //orgId映射机构路径名字
        HashMap<String, String> cacheOrgMap = new HashMap<>();

        for(Organization organization:organizations){
            String pathName = buildPathName(organization.getTreePath(), map);
            cacheOrgMap.put(organization.getOrgId(), pathName);
        }
        // Replaces the whole cache entry with the freshly built map.
        cache.put(ORG_NAME_CACHE,cacheOrgMap);

        log.info("++++cached pathName: "+cacheOrgMap.size());
    }
}
