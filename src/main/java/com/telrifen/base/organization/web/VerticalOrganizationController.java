/*
 * Provides REST endpoints under /workbench/base/verticalOrg for vertical organization rows stored
 * through VerticalOrganizationService. Rows whose parent is VerticalOrganization.ROOT_ID are
 * systems: the /system endpoints create systems by forcing that parent, and they page systems by
 * filtering on it, while the other endpoints work on rows by id or by condition. Save and update
 * catch TermException and turn it into an error result with the exception's term code. Deleting
 * systems is refused with code 2013 while any row still has one of the ids as its parent, and
 * confirmDelete runs the same parent query and reports that case as code 2014 without deleting
 * anything.
 */
package com.telrifen.base.organization.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.organization.service.VerticalOrganization;
import com.telrifen.base.organization.service.VerticalOrganizationCondition;
import com.telrifen.base.organization.service.VerticalOrganizationService;
import com.telrifen.base.organization.web.param.VerticalOrganizationParam;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/workbench/base/verticalOrg")
@SwaggerGroup("组织机构")
@Api(tags = "垂直机构管理")
public class VerticalOrganizationController {

    /**
     * This single service performs every read and write in this controller.
     */
    @Autowired
    private VerticalOrganizationService verticalOrganizationService;

    /**
     * Unlike the other writes, the new row arrives as a JSON request body of
     * VerticalOrganizationParam and goes straight to save, so its parentId is whatever the client
     * sends.
     */
    @PostMapping
    @ApiOperation("新增垂直机构")
    public JsonObject addVerticalOrganization(@RequestBody VerticalOrganizationParam verticalOrganization) {
        // A TermException from save becomes an error result with its term code; no other exception
        // type is caught here.
        try {
            verticalOrganizationService.save(verticalOrganization);
            return new JsonSuccessObject(verticalOrganization);
        } catch (TermException e) {
            return new JsonErrorObject(e.getTermCode());
        }
    }

    @PostMapping("/system")
    @ApiOperation("新增垂直机构体系")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgName", value = "体系名称", paramType = "query"),
            @ApiImplicitParam(name = "code", value = "体系编码", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query")
    })
    public JsonObject addVerticalOrganizationSystem(@ApiIgnore VerticalOrganization verticalOrganization) {
        // Overwriting the parent with ROOT_ID is what makes the new row a system, and any parentId
        // the client sent is discarded.
        verticalOrganization.setParentId(VerticalOrganization.ROOT_ID);
        try {
            verticalOrganizationService.save(verticalOrganization);
            return new JsonSuccessObject(verticalOrganization);
        } catch (TermException e) {
            return new JsonErrorObject(e.getTermCode());
        }
    }

    @PutMapping
    @ApiOperation("修改垂直机构")
    @ApiImplicitParams({
            // verticalOrgId selects the row to change; the other parameters bind onto the
            // VerticalOrganization argument that updateById applies.
            @ApiImplicitParam(name = "verticalOrgId", value = "垂直机构ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "orgId", value = "组织机构ID", paramType = "query"),
            @ApiImplicitParam(name = "orgName", value = "垂直机构名称", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query")
    })
    public JsonObject updateVerticalOrganization(@RequestParam("verticalOrgId") String verticalOrgId,
                                                 @ApiIgnore VerticalOrganization verticalOrganization) {

        try {
            // The key given to updateById is the verticalOrgId request parameter, not a field of
            // the bound entity.
            verticalOrganizationService.updateById(verticalOrganization, verticalOrgId);
            return new JsonSuccessObject(verticalOrganization);
        } catch (TermException e) {
            return new JsonErrorObject(e.getTermCode());
        }
    }

    @PutMapping("/system")
    @ApiOperation("修改垂直机构体系")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "verticalOrgId", value = "垂直机构ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "orgName", value = "垂直机构名称", paramType = "query"),
            @ApiImplicitParam(name = "code", value = "体系编码", paramType = "query"),
            @ApiImplicitParam(name = "orderNum", value = "排序", paramType = "query")
    })
    public JsonObject updateVerticalOrganizationSystem(@RequestParam("verticalOrgId") String verticalOrgId,
                                                       @ApiIgnore VerticalOrganization verticalOrganization) {

        try {
            // This body is identical to updateVerticalOrganization; the two endpoints differ only
            // in their path and in the parameters they document, such as code here and orgId
            // there.
            verticalOrganizationService.updateById(verticalOrganization, verticalOrgId);
            return new JsonSuccessObject(verticalOrganization);
        } catch (TermException e) {
            return new JsonErrorObject(e.getTermCode());
        }
    }

    @DeleteMapping
    @ApiOperation("删除垂直机构")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "ids", value = "要删除的数据主键数组", paramType = "query", allowMultiple = true)
    )
    public JsonObject deleteVerticalOrganization(String[] ids) {
        // These rows are removed directly, without the child check that the /system delete runs
        // and without catching TermException.
        verticalOrganizationService.removeByIds(Arrays.asList(ids));
        return JsonSuccessObject.SUCCESS;
    }

    @DeleteMapping("/system")
    @ApiOperation("删除垂直机构体系")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "ids", value = "要删除的数据主键数组", paramType = "query", allowMultiple = true)
    )
    public JsonObject deleteVerticalOrganizationSystem(String[] ids) {
        //如果垂直机构中有二级机构，不能删除机构体系
        VerticalOrganizationCondition verticalOrganizationCondition = new VerticalOrganizationCondition();
        // searchParentIds matches rows whose parent is any of the given ids, that is, the
        // second-level rows under the systems being deleted.
        verticalOrganizationCondition.setSearchParentIds(ids);
        List<VerticalOrganization> list = verticalOrganizationService.list(verticalOrganizationCondition);
        // Removal happens only when no such row exists, and it covers the whole batch; for
        // example, ids [s1, s2] where s2 still has one child return 2013, and neither s1 nor s2 is
        // removed.
        if (list.isEmpty()) {
            verticalOrganizationService.removeByIds(Arrays.asList(ids));
            return JsonSuccessObject.SUCCESS;
        } else {
            return new JsonErrorObject(2013);
        }

    }

    @GetMapping
    @ApiOperation("分页查询垂直机构")
    @ApiImplicitParams(
            {
                    // This listing calls pageResult, while the /system listing calls page; the
                    // search parameters bind onto VerticalOrganizationCondition.
                    @ApiImplicitParam(name = "size", value = "每页显示条数，默认 10", paramType = "query"),
                    @ApiImplicitParam(name = "current", value = "当前页", paramType = "query"),
                    @ApiImplicitParam(name = "searchOrgName", value = "垂直机构名称", paramType = "query"),
                    @ApiImplicitParam(name = "searchParentId", value = "上级主键", paramType = "query"),
                    @ApiImplicitParam(name = "searchOriginOrgName", value = "机构名称", paramType = "query"),
                    @ApiImplicitParam(name = "searchTypeId", value = "机构类型", paramType = "query"),
                    @ApiImplicitParam(name = "searchOrgType", value = "机构性质", paramType = "query"),
            }
    )
    public JsonObject listVerticalOrganization(@ApiIgnore Page page,
                                               @ApiIgnore VerticalOrganizationCondition verticalOrganizationCondition) {
        return new JsonPageObject(verticalOrganizationService.pageResult(page, verticalOrganizationCondition));
    }

    @GetMapping("/system")
    @ApiOperation("分页查询垂直机构体系")
    @ApiImplicitParams(
            {
                    @ApiImplicitParam(name = "size", value = "每页显示条数，默认 10", paramType = "query"),
                    @ApiImplicitParam(name = "current", value = "当前页", paramType = "query"),
                    @ApiImplicitParam(name = "searchOrgName", value = "体系名称", paramType = "query"),
                    @ApiImplicitParam(name = "searchOrgCode", value = "体系编码", paramType = "query"),
                    @ApiImplicitParam(name = "searchCreator", value = "创建人", paramType = "query")
            }
    )
    public JsonObject listVerticalOrganizationSystem(@ApiIgnore Page page,
                                                     @ApiIgnore VerticalOrganizationCondition verticalOrganizationCondition) {
        // Setting searchParentId to ROOT_ID here replaces any value the client sent, so the page
        // contains systems only.
        verticalOrganizationCondition.setSearchParentId(VerticalOrganization.ROOT_ID);
        return new JsonPageObject(verticalOrganizationService.page(page, verticalOrganizationCondition));
    }

    @GetMapping("/tree")
    @ApiOperation("垂直机构树")
    @ApiImplicitParams(
            {
                    @ApiImplicitParam(name = "searchOrgCode", value = "体系编码", paramType = "query")
            }
    )
    public JsonObject tree(@ApiIgnore VerticalOrganizationCondition verticalOrganizationCondition) {
        // Fixing the parent to ROOT_ID makes this first query return systems only, narrowed by any
        // bound search values such as searchOrgCode.
        verticalOrganizationCondition.setSearchParentId(VerticalOrganization.ROOT_ID);
        List<VerticalOrganization> verticalOrganizationList = verticalOrganizationService.list(verticalOrganizationCondition);
        if (!verticalOrganizationList.isEmpty()) {
            // When several systems match, only the first row in the returned list is used to build
            // the tree.
            VerticalOrganization verticalOrganization = verticalOrganizationList.get(0);

            VerticalOrganizationCondition condition = new VerticalOrganizationCondition();
            // The second query is filtered by the chosen system's treePath, and formatTreeNode
            // nests its flat result using verticalOrgId as the key and parentId as the link.
            condition.setSearchTreepath(verticalOrganization.getTreePath());
            //searchCreator不赋值，要把所有数据查出来
            List<VerticalOrganization> list = verticalOrganizationService.list(condition);
            List<TreeNodeUtils.Node<VerticalOrganization>> nodeList =
                    TreeNodeUtils.formatTreeNode(list, VerticalOrganization::getVerticalOrgId, VerticalOrganization::getOrgName, VerticalOrganization::getParentId);
            return new JsonSuccessObject(nodeList);
        }
        // No system matched, so a success result is returned that carries no tree.
        return new JsonSuccessObject();
    }

    /**
     * 删除确认
     */
    @ApiOperation(value = "删除确认")
    @GetMapping("/confirmDelete")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "ids", value = "主键", allowMultiple = true, paramType = "query")
    )
    public JsonObject confirmDelete(String[] ids) {
        // This uses the same by-parent query as deleteVerticalOrganizationSystem, so it predicts
        // the 2013 refusal while leaving all data unchanged.
        VerticalOrganizationCondition verticalOrganizationCondition = new VerticalOrganizationCondition();
        verticalOrganizationCondition.setSearchParentIds(ids);
        List<VerticalOrganization> list = verticalOrganizationService.list(verticalOrganizationCondition);
        if (!list.isEmpty()) {
            // Code 2014 is returned as a success result rather than an error, which signals that
            // child rows exist while the call itself succeeds.
            return new JsonSuccessObject(2014);
        }
        // No child rows were found, so the same ids would pass the check in
        // deleteVerticalOrganizationSystem.
        return new JsonSuccessObject();
    }

}
