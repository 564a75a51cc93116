/*
 * Provides REST endpoints under /workbench/base/organizatoin that add, update, delete, view, page
 * and list organizations as a tree, all stored through OrganizationService. Before saving, add and
 * update look for another organization with the same parent and the same name, and they return
 * error code 2001 instead of writing when they find one. Delete turns a TermException from the
 * service into an error result that carries its term code. confirmDelete writes nothing: it only
 * reads VerticalOrganizationService to report which vertical organization systems still reference
 * the given organizations.
 */
package com.telrifen.base.organization.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationCondition;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.base.organization.service.VerticalOrganization;
import com.telrifen.base.organization.service.VerticalOrganizationCondition;
import com.telrifen.base.organization.service.VerticalOrganizationService;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.exception.TermException;
import com.telrifen.core.util.TreeNodeUtils;
import com.telrifen.core.web.result.JsonErrorObject;
import com.telrifen.core.web.result.JsonObject;
import com.telrifen.core.web.result.JsonPageObject;
import com.telrifen.core.web.result.JsonSuccessObject;
import com.telrifen.swagger.annotation.SwaggerGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 组织机构管理
 */

@RestController
@RequestMapping("/workbench/base/organizatoin")
@Api(tags = "组织机构")
@SwaggerGroup("组织机构")
public class OrganizationController {

    /**
     * Reads and writes Organization rows for every endpoint in this controller except
     * confirmDelete.
     */
    @Autowired
    private OrganizationService organizationService;

    /**
     * Only confirmDelete uses this, to look up vertical organizations linked to the organizations
     * being checked.
     */
    @Autowired
    private VerticalOrganizationService verticalOrganizationService;

    /**
     * 新增组织机构
     *
     * @param organization
     */
    @ApiOperation(value = "新增组织机构")
    @PostMapping
    @ApiImplicitParams({
            // These entries only document the query parameters; Spring binds the same names by
            // property name onto the @ApiIgnore Organization argument, which Swagger hides.
            @ApiImplicitParam(name = "parentId", value = "上级机构主键", paramType = "query"),
            @ApiImplicitParam(name = "typeId", value = "机构类别", paramType = "query"),
            @ApiImplicitParam(name = "orgName", value = "机构名称", paramType = "query"),
            @ApiImplicitParam(name = "orgShortName", value = "机构简称", paramType = "query"),
            @ApiImplicitParam(name = "orgType", value = "机构类型", paramType = "query"),
            @ApiImplicitParam(name = "orgState", value = "机构状态", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query")
    })
    public JsonObject addOrganization(@ApiIgnore Organization organization) {
        //重复性校验
        Organization one = organizationService.getOne(
                new MpLambdaQueryWrapper<Organization>()
                        .eq(Organization::getParentId, organization.getParentId())
                        .eq(Organization::getOrgName, organization.getOrgName())
        );
        // Another organization with this name already exists under this parent, so nothing is
        // saved and the client receives code 2001; for example, adding a second child named X
        // under parent P stops here.
        if(one != null){
            return new JsonErrorObject(2001);
        }

        // The response returns the same object that was passed to save, so any value save sets on
        // it reaches the client.
        organizationService.save(organization);
        return new JsonSuccessObject(organization);
    }

    /**
     * 修改组织机构
     *
     * @param orgId        组织机构主键
     * @param organization
     */
    @ApiOperation(value = "修改组织机构")
    @PutMapping
    @ApiImplicitParams({
            // orgId is a separate required parameter; it is the key used both for the parent
            // lookup and for updateById.
            @ApiImplicitParam(name = "orgId", value = "机构主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "parentId", value = "上级机构主键", paramType = "query"),
            @ApiImplicitParam(name = "typeId", value = "机构类别", paramType = "query"),
            @ApiImplicitParam(name = "orgName", value = "机构名称", paramType = "query"),
            @ApiImplicitParam(name = "orgShortName", value = "机构简称", paramType = "query"),
            @ApiImplicitParam(name = "orgType", value = "机构类型", paramType = "query"),
            @ApiImplicitParam(name = "orgState", value = "机构状态", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query")
    })
    public JsonObject updateOrganization(@RequestParam("orgId") String orgId,
                                         @ApiIgnore Organization organization) {
        //若parentId为空，则从数据库进行赋值
        if(StringUtils.isEmpty(organization.getParentId())){
            // When the client leaves parentId empty, the stored parent is copied in, so the
            // duplicate check below compares names under the organization's current parent rather
            // than under an empty parent.
            Organization org = organizationService.getById(orgId);
            organization.setParentId(org.getParentId());
        }

        //重复性校验
        Organization one = organizationService.getOne(
                new MpLambdaQueryWrapper<Organization>()
                        .eq(Organization::getParentId, organization.getParentId())
                        .eq(Organization::getOrgName, organization.getOrgName())
                        .ne(Organization::getOrgId, organization.getOrgId())
        );
        // The same 2001 rule applies as in add, but the ne clause excludes the organization
        // itself, so resubmitting its current name is not a duplicate; the excluded id is
        // organization.getOrgId(), the value bound onto the entity.
        if(one != null){
            return new JsonErrorObject(2001);
        }

        // The orgId request parameter is passed to updateById explicitly, so that parameter
        // selects the row to write.
        organizationService.updateById(organization, orgId);
        return new JsonSuccessObject(organization);
    }

    /**
     * 删除组织机构
     *
     * @param ids
     */
    @ApiOperation(value = "删除组织机构")
    @DeleteMapping
    @ApiImplicitParams(
            @ApiImplicitParam(name = "ids", value = "机构主键数组", paramType = "query", allowMultiple = true)
    )
    public JsonObject deleteOrganization(String[] ids) {
        // All ids go to the service in one list; a TermException it raises becomes an error result
        // with the exception's term code and does not propagate.
        try {
            organizationService.removeByIds(Arrays.asList(ids));
        } catch (TermException e) {
            return new JsonErrorObject(e.getTermCode());
        }
        // The shared static SUCCESS result is returned once removal completes without a
        // TermException.
        return JsonSuccessObject.SUCCESS;
    }

    /**
     * 查看组织机构
     *
     * @param id
     */
    @ApiOperation(value = "查看组织机构")
    @GetMapping("/{id}")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "id", value = "查询的数据ID", paramType = "path", required = true)
    )
    public JsonObject getOrganization(@PathVariable("id") String id) {
        // Whatever getById returns is wrapped in a success result; there is no separate not-found
        // branch.
        return new JsonSuccessObject(organizationService.getById(id));
    }

    /**
     * 分页查询组织机构
     *
     * @param page      分页对象
     * @param condition 查询条件对象
     */
    @ApiOperation(value = "分页查询组织机构")
    @GetMapping
    @ApiImplicitParams(
            {
                    // size and current bind onto the MyBatis-Plus Page, the search* names bind
                    // onto OrganizationCondition, and both objects are passed unchanged to
                    // organizationService.page.
                    @ApiImplicitParam(name = "size", value = "每页显示条数，默认 10", paramType = "query"),
                    @ApiImplicitParam(name = "current", value = "当前页", paramType = "query"),
                    @ApiImplicitParam(name = "searchParentId", value = "上级组织机构主键", paramType = "query"),
                    @ApiImplicitParam(name = "searchTypeId", value = "机构类型", paramType = "query"),
                    @ApiImplicitParam(name = "searchOrgName", value = "机构名称", paramType = "query"),
                    @ApiImplicitParam(name = "searchOrgShortName", value = "机构简称", paramType = "query"),
                    @ApiImplicitParam(name = "searchOrgType", value = "机构性质", paramType = "query"),
                    @ApiImplicitParam(name = "searchOrgState", value = "机构状态", paramType = "query")
            }
    )
    public JsonObject listOrganization(@ApiIgnore Page page,
                                       @ApiIgnore OrganizationCondition condition) {
        return new JsonPageObject(organizationService.page(page, condition));
    }


    /**
     * 获取组织机构树列表
     *
     * @param condition
     */
    @ApiOperation(value = "组织机构树")
    @GetMapping("/getOrganizationTree")
    public JsonObject getOrganizationTree(OrganizationCondition condition) {

        // All organizations that match the condition are loaded as one flat list, without paging.
        List<Organization> list = organizationService.list(condition);

        // The three accessors give formatTreeNode each row's key, its label and its parent key,
        // which it uses to nest the flat list into Node objects.
        List<TreeNodeUtils.Node<Organization>> nodes =
                TreeNodeUtils.formatTreeNode(list, Organization::getOrgId, Organization::getOrgName, Organization::getParentId);

        return new JsonSuccessObject(nodes);
    }

    /**
     * 删除确认
     *
     * @param ids
     */
    @ApiOperation(value = "删除确认")
    @GetMapping("/confirmDelete")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "ids", value = "主键", allowMultiple = true, paramType = "query")
    )
    public JsonObject confirmDelete(String[] ids) {
        // searchOrgIds carries the ids being checked, and the result holds the vertical
        // organizations this query links to those organizations.
        VerticalOrganizationCondition verticalOrganizationCondition = new VerticalOrganizationCondition();
        verticalOrganizationCondition.setSearchOrgIds(ids);
        List<VerticalOrganization> list = verticalOrganizationService.list(verticalOrganizationCondition);
        if(!list.isEmpty()){
            // The distinct codes of the linked rows identify the systems involved; for example,
            // linked rows with codes A, A and B give codes [A, B].
            String[] codes = list.stream().map(VerticalOrganization::getCode).distinct().collect(Collectors.toList()).toArray(new String[]{});

            VerticalOrganizationCondition vcondition = new VerticalOrganizationCondition();
            // Limiting the parent to ROOT_ID keeps only the top-level rows that carry those codes,
            // and their names are joined with commas, so systems A and B give "NameA,NameB".
            vcondition.setSearchParentId(VerticalOrganization.ROOT_ID);
            vcondition.setSearchCodes(codes);
            List<VerticalOrganization> vlist = verticalOrganizationService.list(vcondition);
            String orgNames = vlist.stream().map(VerticalOrganization::getOrgName).distinct().collect(Collectors.joining(","));
            // Code 2005 is returned as a success result with the joined names filled into its
            // orgName placeholder, so the call succeeds while reporting the linked systems.
            return new JsonSuccessObject(2005).addTermPlace("orgName", orgNames);
        }
        // No vertical organization references these ids, so the payload is simply true.
        return  new JsonSuccessObject(true);
    }

}
