/*
 * Exposes admin-user management over REST under /workbench/base/user/admin: create, update,
 * delete, fetch by id and paged search. Each handler passes request data straight to
 * AdminUserService and wraps the result in a JSON result object. Create and update turn a
 * TermException into a JsonErrorObject carrying its term code; the other handlers add no exception
 * handling.
 */
package com.telrifen.base.user.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.user.service.AdminUserService;
import com.telrifen.base.user.service.User;
import com.telrifen.base.user.service.UserCondition;
import com.telrifen.core.exception.TermException;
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

@RestController
@RequestMapping("/workbench/base/user/admin")
@SwaggerGroup(value = "管理用户管理")
@Api(tags = "管理用户")
public class AdminUserController {
	
	@Autowired
	private AdminUserService adminUserService;
	
	@PostMapping
	@ApiOperation("新增管理用户")
	@ApiImplicitParams({
		// These entries only document the query parameters; the User itself is bound from the
		// request fields and hidden from Swagger by @ApiIgnore.
		@ApiImplicitParam(name = "userName", value = "用户姓名", paramType = "query"),
		@ApiImplicitParam(name = "phone", value = "手机号", paramType = "query"),
		@ApiImplicitParam(name = "email", value = "邮箱", paramType = "query")
	})
	public JsonObject addUser(@ApiIgnore User user) {
		try {
			adminUserService.save(user);
		}
		catch(TermException e) {
			return new JsonErrorObject(e.getTermCode());
		}
		// The response echoes the same User instance that was passed to save.
		return new JsonSuccessObject(user);
	}
	
	@PutMapping
	@ApiOperation("修改管理用户")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "userId", value = "用户Id", paramType = "query", required = true),
		@ApiImplicitParam(name = "userName", value = "用户姓名", paramType = "query"),
		@ApiImplicitParam(name = "phone", value = "手机号", paramType = "query"),
		@ApiImplicitParam(name = "email", value = "邮箱", paramType = "query")
	})
	public JsonObject updateUser(@RequestParam("userId") String userId, @ApiIgnore User user) {
		try {
			// The id arrives as its own required parameter and is handed to the service together
			// with the bound User.
			adminUserService.updateById(user, userId);
		}
		catch(TermException e) {
			return new JsonErrorObject(e.getTermCode());
		}
		return new JsonSuccessObject(user);
	}

	@DeleteMapping
	@ApiOperation("删除管理用户")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "ids", value = "要删除的数据主键数组", paramType = "query", allowMultiple = true)
	})
	public JsonObject deleteUser(String[] ids) {
		adminUserService.removeByIds(Arrays.asList(ids));
		return JsonSuccessObject.SUCCESS;
	}
	
	@GetMapping("/{id}")
	@ApiOperation("查看管理用户详情")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "id", value = "查询的数据ID", paramType = "path", required = true)
	})
	public JsonObject getUser(@PathVariable("id") String id) {
		// Whatever getById returns, including null, is wrapped in a success object.
		return new JsonSuccessObject(adminUserService.getById(id));
	}
	
	@GetMapping
	@ApiOperation("分页查询管理用户")
	@ApiImplicitParams({
		// Page is bound from size and current, and size falls back to 10 when not given.
		@ApiImplicitParam(name = "size", value = "每页显示条数，默认 10", paramType = "query"),
		@ApiImplicitParam(name = "current", value = "当前页", paramType = "query"),
		@ApiImplicitParam(name = "searchUserName", value = "用户姓名", paramType = "query"),
		@ApiImplicitParam(name = "searchLoginName", value = "登录账号", paramType = "query"),
		@ApiImplicitParam(name = "searchAccountStatus", value = "账号状态：-1 未分配， 0 停用 1 启用", paramType = "query"),
		@ApiImplicitParam(name = "searchPhone", value = "手机号", paramType = "query"),
		@ApiImplicitParam(name = "searchEmail", value = "邮箱地址", paramType = "query") })
	public JsonObject listUser(@ApiIgnore Page page, @ApiIgnore UserCondition condition) {
		// The user type is set here after binding, so any searchUserType sent by the client is
		// replaced and the search stays on admin users.
		condition.setSearchUserType(User.USER_TYPE_ADMIN);
		
		return new JsonPageObject(adminUserService.pageAdminUser(page, condition));
	}
}
