/*
 * Provides HTTP endpoints under /workbench/userScope for creating, updating, deleting, reading and
 * paging user scope records. Each endpoint binds its query parameters onto a UserScope or a Page
 * and hands it to the injected service.
 */
package com.telrifen.base.permission.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.permission.service.UserScope;
import com.telrifen.base.permission.service.UserScopeService;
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
 * 用户管理范围相关接口
 */
@RestController
@RequestMapping("/workbench/userScope")
@SwaggerGroup(value = "权限管理")
@Api(tags= "用户管理范围")
public class UserScopeController {


	/**
	 * The field is injected by Spring; every handler delegates to this service.
	 */
	@Autowired
	private UserScopeService userScopeService;

	@PostMapping
	@ApiOperation(value = "新增用户管理范围")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "orgId", value = "", paramType = "query"),
			@ApiImplicitParam(name = "userId", value = "", paramType = "query")
	})
	public JsonObject addUserScope(@ApiIgnore UserScope userScope) {
		// Only the orgId and userId properties are documented for binding, so a new record is
		// built from those two query values.
		userScopeService.save(userScope);
		return new JsonSuccessObject(userScope);
	}

	@PutMapping
	@ApiOperation(value = "修改用户管理范围")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "scopeId", value = "", paramType="query", required = true),
			@ApiImplicitParam(name = "orgId", value = "", paramType = "query"),
			@ApiImplicitParam(name = "userId", value = "", paramType = "query")
	})
	public JsonObject updateUserScope(@RequestParam(value = "scopeId") String scopeId, @ApiIgnore UserScope userScope) {
		// The scopeId query parameter supplies the key, separately from the fields bound onto
		// userScope.
		userScopeService.updateById(userScope, scopeId);
		return new JsonSuccessObject(userScope);
	}

	@DeleteMapping
	@ApiOperation(value = "删除用户管理范围")
	@ApiImplicitParams({
		@ApiImplicitParam(name="ids",value="要删除的数据主键数组", paramType="query", allowMultiple = true)
	})
	public JsonObject deleteUserScope(String[] ids) {
		// The ids array must be present, because Arrays.asList throws on a null array; each
		// element is one key to remove.
		userScopeService.removeByIds(Arrays.asList(ids));
		return JsonSuccessObject.SUCCESS;
	}

	
	@GetMapping(value="/{id}")
	@ApiOperation(value = "查看用户管理范围")
	@ApiImplicitParams({
		@ApiImplicitParam(name="id",value="查询的数据ID",paramType = "path", required = true)
	})
	public JsonObject getUserScope(@PathVariable(value = "id") String id){
		// An unknown id gives a null body inside a success result rather than an error.
		return new JsonSuccessObject(userScopeService.getById(id));
	}
	
	@GetMapping
	@ApiOperation(value = "分页查询用户管理范围")
	@ApiImplicitParams({
		@ApiImplicitParam(name="size",value="每页显示条数，默认 10",paramType = "query"),
		@ApiImplicitParam(name="current",value="当前页",paramType = "query")
	})
	public JsonObject listUserScope(@ApiIgnore Page page) {
		// The size and current query values page the result; with size=10 and current=1, rows 1 to
		// 10 are returned.
		return new JsonPageObject(userScopeService.page(page));
	}

	
}
