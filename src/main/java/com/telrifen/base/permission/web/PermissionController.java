/*
 * Handles HTTP create, update, delete, read-by-id and paged-list requests for permission records
 * under /workbench/permission, delegating every operation to the injected permission service.
 * Spring binds query parameters onto a Permission or a Page, and each handler wraps what it gets
 * back in a JSON result object. No state is held apart from the service reference.
 */
package com.telrifen.base.permission.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.permission.service.Permission;
import com.telrifen.base.permission.service.PermissionService;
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
 * 权限相关接口
 */
@RestController
@RequestMapping("/workbench/permission")
@SwaggerGroup(value = "权限管理")
@Api(tags= "权限")
public class PermissionController {


	/**
	 * This field-injected service is the single place where the records are stored or loaded.
	 */
	@Autowired
	private PermissionService permissionService;


	@PostMapping
	@ApiOperation(value = "新增权限")
	@ApiImplicitParams({
			// These entries only describe the query fields for Swagger; the @ApiIgnore argument
			// still receives them, because Spring matches parameter names to Permission
			// properties.
			@ApiImplicitParam(name = "funcPageId", value = "", paramType = "query"),
			@ApiImplicitParam(name = "objectId", value = "", paramType = "query"),
			@ApiImplicitParam(name = "objectType", value = "", paramType = "query"),
			@ApiImplicitParam(name = "permission", value = "", paramType = "query")
	})
	public JsonObject addPermission(@ApiIgnore Permission permission) {
		permissionService.save(permission);
		// The response echoes the object as bound and as save left it, not a fresh read from
		// storage.
		return new JsonSuccessObject(permission);
	}

	@PutMapping
	@ApiOperation(value = "修改权限")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "permissionId", value = "", paramType="query", required = true),
			@ApiImplicitParam(name = "funcPageId", value = "", paramType = "query"),
			@ApiImplicitParam(name = "objectId", value = "", paramType = "query"),
			@ApiImplicitParam(name = "objectType", value = "", paramType = "query"),
			@ApiImplicitParam(name = "permission", value = "", paramType = "query")
	})
	public JsonObject updatePermission(@RequestParam(value = "permissionId") String permissionId, @ApiIgnore Permission permission) {
		// The required permissionId parameter is passed to the service beside the bound object, so
		// the id does not have to be set on the object itself.
		permissionService.updateById(permission, permissionId);
		return new JsonSuccessObject(permission);
	}

	@DeleteMapping
	@ApiOperation(value = "删除权限")
	@ApiImplicitParams({
		@ApiImplicitParam(name="ids",value="要删除的数据主键数组", paramType="query", allowMultiple = true)
	})
	public JsonObject deletePermission(String[] ids) {
		// Each repeated ids value becomes one array element, and the whole list is removed in a
		// single service call; the result of that call is not checked.
		permissionService.removeByIds(Arrays.asList(ids));
		return JsonSuccessObject.SUCCESS;
	}

	
	@GetMapping(value="/{id}")
	@ApiOperation(value = "查看权限")
	@ApiImplicitParams({
		@ApiImplicitParam(name="id",value="查询的数据ID",paramType = "path", required = true)
	})
	public JsonObject getPermission(@PathVariable(value = "id") String id){
		// MyBatis-Plus getById returns null for an unknown id, and that null is still wrapped as a
		// success.
		return new JsonSuccessObject(permissionService.getById(id));
	}
	
	@GetMapping
	@ApiOperation(value = "分页查询权限")
	@ApiImplicitParams({
		@ApiImplicitParam(name="size",value="每页显示条数，默认 10",paramType = "query"),
		@ApiImplicitParam(name="current",value="当前页",paramType = "query")
	})
	public JsonObject listPermission(@ApiIgnore Page page) {
		// The Page carries size and current from the query; with size=20 and current=2, the
		// service returns rows 21 to 40 together with the total count.
		return new JsonPageObject(permissionService.page(page));
	}

	
}
