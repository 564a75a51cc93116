/*
 * Exposes create, update, delete, single fetch and paged listing of organization types under
 * /workbench/orgtype, each a direct call into OrgTypeService whose result is wrapped in a JSON
 * object. The type id is supplied by the caller on create, and no duplicate check is made before
 * saving.
 */
package com.telrifen.base.organization.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.organization.service.OrgType;
import com.telrifen.base.organization.service.OrgTypeCondition;
import com.telrifen.base.organization.service.OrgTypeService;
import com.telrifen.core.web.result.JsonObject;
import com.telrifen.core.web.result.JsonPageObject;
import com.telrifen.core.web.result.JsonSuccessObject;
import com.telrifen.swagger.annotation.SwaggerGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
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
 * <p>
 * 机构类型 前端控制器
 * </p>
 */

@RestController
@RequestMapping("/workbench/orgtype")
@SwaggerGroup("组织机构")
@Api(tags = "机构类型")
public class OrgTypeController {

    @Autowired
    private OrgTypeService orgTypeService;

    /**
     * typeId is required because the caller supplies the key; the bound OrgType is saved and then
     * echoed back.
     */
    @PostMapping
    @ApiOperation("新增机构类型")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "typeId", value = "类型主键（编码）", paramType = "query" ,required = true),
            @ApiImplicitParam(name = "typeName", value = "类型名称", paramType = "query")
    })
    public JsonObject addOrgType(@ApiIgnore OrgType orgType)
    {
        orgTypeService.save(orgType);
        return new JsonSuccessObject(orgType);
    }

    /**
     * The typeId query parameter selects the row to update and is passed to the service separately
     * from the bound OrgType.
     */
    @PutMapping
    @ApiOperation("修改机构类型")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "typeId", value = "类型主键（编码）", paramType = "query" ,required = true),
            @ApiImplicitParam(name = "typeName", value = "类型名称", paramType = "query")
    })
    public JsonObject updateOrgType(@RequestParam("typeId") String typeId, @ApiIgnore OrgType orgType)
    {
        orgTypeService.updateById(orgType, typeId);
        return new JsonSuccessObject(orgType);
    }

    @DeleteMapping
    @ApiOperation("删除机构类型")
    @ApiImplicitParams({
            // ids is a repeated query parameter, and every listed type is removed in one call.
            @ApiImplicitParam(name = "ids" , value = "要删除的数据主键数组" , paramType ="query" , allowMultiple = true),
    })
    public JsonObject deleteOrgType(String[] ids)
    {
        // Arrays.asList wraps the array as a fixed-size list view without copying it.
        orgTypeService.removeByIds(Arrays.asList(ids));
        return JsonSuccessObject.SUCCESS;
    }

    @GetMapping("/{id}")
    @ApiOperation("查看机构类型")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id" , value = "查询的数据ID" , paramType ="path" ,required = true)
    })
    public JsonObject getOrgType(@PathVariable("id") String id)
    {
        // The service result for the path id is returned wrapped in a success object.
        return new JsonSuccessObject(orgTypeService.getById(id));
    }

    @GetMapping
    @ApiOperation("分页查询机构类型")
    @ApiImplicitParams({
            // size and current bind into the MyBatis-Plus Page, and the other request parameters
            // bind into OrgTypeCondition, both of which are handed to the service.
            @ApiImplicitParam(name = "size" , value = "每页显示条数，默认 10", paramType ="query"),
            @ApiImplicitParam(name = "current" , value = "当前页", paramType ="query"),
    })
    public JsonObject listOrgType(@ApiIgnore Page page, OrgTypeCondition orgTypeCondition)
    {
        return new JsonPageObject(orgTypeService.page(page, orgTypeCondition));
    }
}
