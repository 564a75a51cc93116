/*
 * Maintains a tree of vertical nodes, each pointing at an organization by orgId and holding a
 * parent, an order number, a code and a tree path. Inserts go through save(VerticalOrganization),
 * which stores the row and then runs updateById. That step checks for duplicate sibling names (and
 * duplicate codes directly under the root) and builds the tree path, both of which need the row's
 * generated id. Deletion removes every row whose tree path contains a given id. Paged reads join
 * each node to its organization and then replace the joined name with a path name from the
 * organization service's cache.
 */
package com.telrifen.base.organization.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.telrifen.base.organization.dao.VerticalOrganizationDao;
import com.telrifen.base.organization.dao.VerticalOrganizationResultDao;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.base.organization.service.VerticalOrganization;
import com.telrifen.base.organization.service.VerticalOrganizationCondition;
import com.telrifen.base.organization.service.VerticalOrganizationService;
import com.telrifen.base.organization.web.param.VerticalOrganizationParam;
import com.telrifen.base.organization.web.result.VerticalOrganizationResult;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.exception.TermException;
import com.telrifen.core.service.QueryCondition;
import com.telrifen.core.service.impl.BaseServiceImpl;
import com.telrifen.core.util.PathUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 垂直树服务实现
 */
@Service
public class VerticalOrganizationServiceImpl extends BaseServiceImpl<VerticalOrganizationDao, VerticalOrganization> implements VerticalOrganizationService {


    /**
     * Used only by pageResult, for the joined query whose rows map onto
     * VerticalOrganizationResult.
     */
    @Autowired
    private VerticalOrganizationResultDao resultDao;

    /**
     * Supplies organization names when nodes are added, and the path-name cache used for paged
     * results.
     */
    @Autowired
    private OrganizationService organizationService;


    /**
     * 构建分页条件
     *
     * @param condition 条件
     * @return 查询包装器
     */
    @Override
    protected Wrapper<VerticalOrganization> buildPageWrapper(QueryCondition condition) {
        // Each filter below is added only when its value is non-empty, so an empty condition gives
        // an unfiltered query sorted by orderNum. Name and code match exactly; creator and tree
        // path match by substring.
        MpLambdaQueryWrapper<VerticalOrganization> query = new MpLambdaQueryWrapper();
        // Callers must pass a VerticalOrganizationCondition; any other QueryCondition fails this
        // cast with ClassCastException.
        VerticalOrganizationCondition verticalOrganizationCondition = (VerticalOrganizationCondition) condition;
        query.in(verticalOrganizationCondition.getSearchOrgIds() != null && verticalOrganizationCondition.getSearchOrgIds().length > 0, VerticalOrganization::getOrgId, verticalOrganizationCondition.getSearchOrgIds())
                .eq(StringUtils.hasText(verticalOrganizationCondition.getSearchOrgName()), VerticalOrganization::getOrgName, verticalOrganizationCondition.getSearchOrgName())
                .eq(StringUtils.hasText(verticalOrganizationCondition.getSearchOrgCode()), VerticalOrganization::getCode, verticalOrganizationCondition.getSearchOrgCode())
                .like(StringUtils.hasText(verticalOrganizationCondition.getSearchCreator()), VerticalOrganization::getCreatorName, verticalOrganizationCondition.getSearchCreator())
                .eq(StringUtils.hasText(verticalOrganizationCondition.getSearchParentId()), VerticalOrganization::getParentId, verticalOrganizationCondition.getSearchParentId())
                .like(StringUtils.hasText(verticalOrganizationCondition.getSearchTreepath()), VerticalOrganization::getTreePath, verticalOrganizationCondition.getSearchTreepath())
                .in(verticalOrganizationCondition.getSearchParentIds() != null && verticalOrganizationCondition.getSearchParentIds().length > 0, VerticalOrganization::getParentId, verticalOrganizationCondition.getSearchParentIds())
                .in(verticalOrganizationCondition.getSearchCodes() != null && verticalOrganizationCondition.getSearchCodes().length > 0,
                        VerticalOrganization::getCode, verticalOrganizationCondition.getSearchCodes())
                .orderByAsc(VerticalOrganization::getOrderNum);
        return query;
    }

    /**
     * 保存组织
     *
     * @param entity 实体
     * @return 是否成功
     */
    @Transactional
    @Override
    public boolean save(VerticalOrganizationParam entity) {
        // Counts only the orgIds actually inserted, so new siblings get orderNum 0, 1, 2… in
        // request order. For example, orgIds [A, B, C] with A already under the parent gives B 0
        // and C 1. The orderNum of existing siblings isn't consulted.
        int index = 0;

        VerticalOrganizationCondition verticalOrganizationCondition = new VerticalOrganizationCondition();
        verticalOrganizationCondition.setSearchParentId(entity.getParentId());
        verticalOrganizationCondition.setSearchOrgIds(entity.getOrgIds());
        // Finds which requested orgIds already sit under this parent so they are skipped, making a
        // repeated request for the same organization add nothing. A duplicate within the same
        // request is not in this set, so its second copy reaches the sibling-name check in save
        // and fails it.
        List<VerticalOrganization> list = list(verticalOrganizationCondition);
        Set<String> orgIdSet = list.stream().map(VerticalOrganization::getOrgId).collect(Collectors.toSet());

        // The parent row must exist, since its code is copied onto every new child; as a result,
        // siblings below the root share one code.
        VerticalOrganization parent = super.getById(entity.getParentId());
        for (String orgId : entity.getOrgIds()) {
            if (!orgIdSet.contains(orgId)) {
                VerticalOrganization vo = new VerticalOrganization();
                vo.setCode(parent.getCode());
                vo.setParentId(entity.getParentId());
                vo.setOrgId(orgId);
                vo.setOrderNum(index++);
                // A node's name starts as its organization's own name, looked up once per orgId.
                Organization organization = organizationService.getById(orgId);
                vo.setOrgName(organization.getOrgName());
                // Goes through save(VerticalOrganization), so each insert is followed by the
                // duplicate check and the tree-path update. A TermException there is unchecked, so
                // the transaction rolls back the inserts this call has already made.
                save(vo);
            }
        }
        return true;
    }

    /**
     * 保存垂直组织
     *
     * @param entity 实体
     * @return 是否成功
     */
    @Transactional
    @Override
    public boolean save(VerticalOrganization entity) {
        // The insert comes first so the row has its verticalOrgId. updateById then checks
        // duplicates while excluding that id, and builds the tree path, which ends with the node's
        // own id. If the check throws, the insert is rolled back too.
        boolean save = super.save(entity);
        updateById(entity, entity.getVerticalOrgId());
        return save;
    }

    /**
     * 修改垂直树信息
     *
     * @param entity 实体
     * @param id     id
     * @return 是否成功
     */
    @Transactional
    @Override
    public boolean updateById(VerticalOrganization entity, Serializable id) {
        // The stored row is loaded only to fall back on its parentId when the entity carries none,
        // e.g. an update that changes just the name.
        VerticalOrganization result = getById(id);
        // Duplicate detection excludes the row matching the entity's own verticalOrgId, not the id
        // argument, so the entity must carry its id to avoid clashing with itself.
        checkRepeat(entity.getVerticalOrgId(), StringUtils.hasText(entity.getParentId()) ? entity.getParentId() : result.getParentId(), entity);
        // Rewrites only this row's path from its current parent; the paths of its descendants are
        // not changed here.
        setDataPath(entity);
        return super.updateById(entity, id);
    }

    /**
     * 移除
     *
     * @param idList id列表
     * @return 是否成功
     */
    @Override
    public boolean removeByIds(Collection<? extends Serializable> idList) {
        // Tree paths are built from the parent's path plus the node's id, so a LIKE match on an id
        // covers that node and its descendants. The whole subtree is deleted for each id, and true
        // is returned whatever was removed.
        for (Serializable id : idList) {
            MpLambdaQueryWrapper<VerticalOrganization> query = new MpLambdaQueryWrapper();
            query.like(VerticalOrganization::getTreePath, id);
            super.remove(query);
        }
        return true;
    }

    /**
     * Deletes every node, under any parent, that points at one of the given organizations, along
     * with each such node's subtree.
     */
    @Override
    public boolean removeByOrgIds(String[] ids) {

        VerticalOrganizationCondition verticalOrganizationCondition = new VerticalOrganizationCondition();
        verticalOrganizationCondition.setSearchOrgIds(ids);
        List<VerticalOrganization> list = list(verticalOrganizationCondition);
        if (list != null) {
            List<String> vOrgIds = list.stream().map(VerticalOrganization::getVerticalOrgId).collect(Collectors.toList());
            removeByIds(vOrgIds);
        }
        return true;
    }

    /**
     * Leaves treePath unchanged when no row exists for the parentId.
     */
    private void setDataPath(VerticalOrganization entity) {
        VerticalOrganization parent = getById(entity.getParentId());
        if (parent != null) {
            entity.setTreePath(PathUtils.appendPath(parent.getTreePath(), entity.getVerticalOrgId()));
        }
    }

    /**
     * 查询垂直树索引和组织名称的映射
     *
     * @param page      page
     * @param condition condition
     * @return IPage<VerticalOrganizationResult>
     */
    @Override
    public IPage<VerticalOrganizationResult> pageResult(IPage<VerticalOrganizationResult> page, VerticalOrganizationCondition condition) {
        // Node columns and joined organization columns are mapped onto result fields.
        // originOrgName first holds the organization's plain name, and that is what the
        // searchOriginOrgName filter matches. The left join keeps nodes whose organization row is
        // missing; their type fields come back null.
        MpLambdaQueryWrapper<VerticalOrganizationResult> wrapper = new MpLambdaQueryWrapper<VerticalOrganizationResult>().alias(VerticalOrganization.class)
                .columns(VerticalOrganization::getVerticalOrgId, VerticalOrganization::getOrgId, VerticalOrganization::getOrgName,
                        VerticalOrganization::getOrderNum, VerticalOrganization::getParentId)
                .as(VerticalOrganizationResult::getVerticalOrgId, VerticalOrganizationResult::getOrgId,
                        VerticalOrganizationResult::getOrgName, VerticalOrganizationResult::getOrderNum, VerticalOrganizationResult::getParentId)
                .and()
                .alias(Organization.class)
                .columns(Organization::getTypeId, Organization::getOrgType, Organization::getOrgName)
                .as(VerticalOrganizationResult::getTypeId, VerticalOrganizationResult::getOrgType, VerticalOrganizationResult::getOriginOrgName)
                .and()
                .leftJoin(VerticalOrganization.class, Organization.class)
                .on(VerticalOrganization::getOrgId, Organization::getOrgId)
                .and()
                .in(condition.getSearchOrgIds() != null && condition.getSearchOrgIds().length > 0, VerticalOrganizationResult::getOrgId, condition.getSearchOrgIds())
                .like(StringUtils.hasText(condition.getSearchOrgName()), VerticalOrganizationResult::getOrgName, condition.getSearchOrgName())
                .like(StringUtils.hasText(condition.getSearchOriginOrgName()), VerticalOrganizationResult::getOriginOrgName, condition.getSearchOriginOrgName())
                .eq(StringUtils.hasText(condition.getSearchTypeId()), VerticalOrganizationResult::getTypeId, condition.getSearchTypeId())
                .eq(StringUtils.hasText(condition.getSearchParentId()), VerticalOrganizationResult::getParentId, condition.getSearchParentId())
                .eq(StringUtils.hasText(condition.getSearchOrgType()), VerticalOrganizationResult::getOrgType, condition.getSearchOrgType())
                .orderByAsc(VerticalOrganizationResult::getOrderNum);
        IPage<VerticalOrganizationResult> result = resultDao.selectPage(page, wrapper);
        List<VerticalOrganizationResult> records = result.getRecords();
        // The cache is fetched once per page and reused for every record. Each record's
        // originOrgName is then overwritten with its organization's path name, so the returned
        // value differs from the value the filter compared.
        HashMap<String, String> pathNameCache = organizationService.getPathNameCache();
        records.forEach(p -> p.setOriginOrgName(organizationService.getPathNameFromCache(p.getOrgId(), pathNameCache)));
        return result;
    }


    /**
     * 检查名称和编码重复
     *
     * @param id       id
     * @param parentId 父节点ID
     * @param entity   实体数据
     */
    private void checkRepeat(String id, String parentId, VerticalOrganization entity) {
        // A result of true means no other node under parentId has this name.
        boolean nameRepeat = checkRepeatProperty(VerticalOrganization::getVerticalOrgId,
                id,
                parentId,
                entity.getOrgName(),
                (p, v) -> {
                    VerticalOrganizationCondition con = new VerticalOrganizationCondition();
                    con.setSearchParentId(p);
                    con.setSearchOrgName(v);
                    return super.list(con);
                });
        if (!nameRepeat) {
            // Uses one error code for a duplicate name directly under the root and another for a
            // duplicate at deeper levels.
            if (parentId.equals(VerticalOrganization.ROOT_ID)) {
                throw new TermException(2010);
            }
            throw new TermException(2011);
        } else {
            // Codes must be unique only among the root's direct children, because save(param)
            // gives deeper siblings their parent's code and so they share it.
            if (parentId.equals(VerticalOrganization.ROOT_ID)) {
                boolean codeRepeat = checkRepeatProperty(VerticalOrganization::getVerticalOrgId,
                        id,
                        parentId,
                        entity.getCode(),
                        (p, v) -> {
                            VerticalOrganizationCondition con = new VerticalOrganizationCondition();
                            con.setSearchParentId(p);
                            con.setSearchOrgCode(v);
                            return super.list(con);
                        });
                if (!codeRepeat) {
                    throw new TermException(2012);
                }
            }
        }
    }

    /**
     * 检测属性重复
     *
     * @param idFunc    id函数
     * @param id        id
     * @param parentId  父节点ID
     * @param value     值
     * @param condition 查询条件
     * @param <T>       实体
     * @param <R>       重复的属性
     * @return 是否不重复
     */
    private <T, R> boolean checkRepeatProperty(Function<T, String> idFunc,
                                               String id,
                                               String parentId,
                                               R value,
                                               QueryByCondition<T, R> condition) {
        // StringUtils.isEmpty accepts any Object, so value may be a non-String R; null and "" are
        // rejected.
        if (StringUtils.isEmpty(value))
            throw new RuntimeException("判断重复的字段不能为空");
        // A whitespace-only parentId passes this check but fails hasText below, so the method
        // returns true without querying.
        if (StringUtils.isEmpty(parentId))
            throw new RuntimeException("判断重复对象的上级主键不能为空");

        if (StringUtils.hasText(parentId)) {
            // 用父节点id查询所有子节点来判断属性是否重复
            List<T> list = condition.queryList(parentId, value);
            if (!list.isEmpty()) {
                // A blank id means a node that has not been saved yet, so any sibling match counts
                // as a duplicate.
                if (!StringUtils.hasText(id)) {
                    return false;
                }
                // 去掉和修改的当前节点
                list.removeIf(p -> idFunc.apply(p).equals(id));
                if (!list.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 查询方法
     *
     * @param <T> 实体类型
     * @param <R> 判断重复的属性类型
     */
    interface QueryByCondition<T, R> {
        /**
         * Implemented by lambdas in checkRepeat that build a condition from parentId and the
         * checked value and then call super.list.
         */
        List<T> queryList(String parentId, R value);
    }
}
