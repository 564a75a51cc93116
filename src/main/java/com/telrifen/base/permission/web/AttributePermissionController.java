/*
 * Serves create, update, delete, single-read and paged-read HTTP endpoints for attribute
 * permission records under /workbench/attributePermission. Spring binds the request's query
 * parameters onto an AttributePermission or a Page instance. Each handler passes that object
 * straight to the injected service and wraps the outcome in a JSON result. The handlers share no
 * state beyond the service, and they can be called in any order.
 */
package com.telrifen.base.permission.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.permission.service.AttributePermission;
import com.telrifen.base.permission.service.AttributePermissionService;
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
 * 属性权限相关接口
 */
@RestController
@RequestMapping("/workbench/attributePermission")
@SwaggerGroup(value = "权限管理")
@Api(tags= "属性权限")
public class AttributePermissionController {


	/**
	 * Spring injects this service into the field; it is the only collaborator, so any persistence
	 * rules live in the service.
	 */
	@Autowired
	private AttributePermissionService attributePermissionService;

	@PostMapping
	@ApiOperation(value = "新增属性权限")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "permissionId", value = "", paramType = "query"),
			@ApiImplicitParam(name = "funcAttributeId", value = "", paramType = "query")
	})
	public JsonObject addAttributePermission(@ApiIgnore AttributePermission attributePermission) {
		// The boolean that save returns is not inspected, so the response reports success whatever
		// it holds.
		attributePermissionService.save(attributePermission);
		return new JsonSuccessObject(attributePermission);
	}

	@PutMapping
	@ApiOperation(value = "修改属性权限")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "attributePermissionId", value = "", paramType="query", required = true),
			@ApiImplicitParam(name = "permissionId", value = "", paramType = "query"),
			@ApiImplicitParam(name = "funcAttributeId", value = "", paramType = "query")
	})
	public JsonObject updateAttributePermission(@RequestParam(value = "attributePermissionId") String attributePermissionId, @ApiIgnore AttributePermission attributePermission) {
		// The key comes from the separate attributePermissionId parameter rather than from the
		// bound object, and the service receives both values.
		attributePermissionService.updateById(attributePermission, attributePermissionId);
		return new JsonSuccessObject(attributePermission);
	}

	@DeleteMapping
	@ApiOperation(value = "删除属性权限")
	@ApiImplicitParams({
		@ApiImplicitParam(name="ids",value="要删除的数据主键数组", paramType="query", allowMultiple = true)
	})
	public JsonObject deleteAttributePermission(String[] ids) {
		// Repeated ids values, for example ids=a&ids=b, bind to a two-element array. At least one
		// value must be sent, because a missing parameter leaves the array null and Arrays.asList
		// rejects a null array.
		attributePermissionService.removeByIds(Arrays.asList(ids));
		return JsonSuccessObject.SUCCESS;
	}

	
	@GetMapping(value="/{id}")
	@ApiOperation(value = "查看属性权限")
	@ApiImplicitParams({
		@ApiImplicitParam(name="id",value="查询的数据ID",paramType = "path", required = true)
	})
	public JsonObject getAttributePermission(@PathVariable(value = "id") String id){
		return new JsonSuccessObject(attributePermissionService.getById(id));
	}
	
	@GetMapping
	@ApiOperation(value = "分页查询属性权限")
	@ApiImplicitParams({
		@ApiImplicitParam(name="size",value="每页显示条数，默认 10",paramType = "query"),
		@ApiImplicitParam(name="current",value="当前页",paramType = "query")
	})
	public JsonObject listAttributePermission(@ApiIgnore Page page) {
		// Spring sets size and current on the Page, and page() writes the records and the total
		// back into that same object. With size=10 and current=3, the query covers rows 21 to 30.
		return new JsonPageObject(attributePermissionService.page(page));
	}

	
}
