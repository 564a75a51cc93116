/*
 * Exposes role administration over REST under /workbench/base/role. Role create, update, delete,
 * detail and paged list go to RoleService, and role-user records are added or removed through
 * RoleUserService. Request fields arrive as query or form parameters that Spring binds onto Role,
 * RoleUser, Page and RoleCondition objects. @ApiIgnore hides those objects from Swagger, and the
 * @ApiImplicitParam lists document their individual fields instead. Every handler returns a
 * JsonObject: the saved entity, the fetched role, a page wrapper, or the shared
 * JsonSuccessObject.SUCCESS constant.
 */
package com.telrifen.base.role.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.role.service.Role;
import com.telrifen.base.role.service.RoleCondition;
import com.telrifen.base.role.service.RoleService;
import com.telrifen.base.role.service.RoleUser;
import com.telrifen.base.role.service.RoleUserService;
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
@RequestMapping("/workbench/base/role")
@SwaggerGroup("角色管理")
@Api(tags = {"角色"})
public class RoleController {
	
    @Autowired
    private RoleService roleService;
    @Autowired
    private RoleUserService roleUserService;

    
    /**
     * 新增角色
     * @param role
     */
    @PostMapping
    @ApiOperation(value = "新增角色")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "roleName", value = "角色名称", paramType = "query"),
        @ApiImplicitParam(name = "roleCode", value = "角色编码", paramType = "query"),
        @ApiImplicitParam(name = "roleType", value = "角色类型", paramType = "query"),
        @ApiImplicitParam(name = "orgId", value = "角色所属机构Id", paramType = "query")
    })
    public JsonObject addRole(@ApiIgnore Role role) {
        // No validation happens here. The bound Role goes straight to save, and the same object is
        // echoed back, so any values save sets on it appear in the response.
        roleService.save(role);
        return new JsonSuccessObject(role);
    }

    /**
     * 修改角色
     * @param roleId
     * @param role
     * @return
     */
    @PutMapping
    @ApiOperation(value = "修改角色")
    @ApiImplicitParams({
        // roleId is a required request parameter, so omitting it makes Spring reject the request
        // before the method runs. It is passed to updateById separately from the bound Role.
        @ApiImplicitParam(name = "roleId", value = "角色Id", paramType = "query", required = true),
     	@ApiImplicitParam(name = "roleName", value = "角色名称", paramType = "query"),
     	@ApiImplicitParam(name = "roleCode", value = "角色编码", paramType = "query"),
     	@ApiImplicitParam(name = "roleType", value = "角色类型", paramType = "query")
    })
    public JsonObject updateRole(@RequestParam("roleId") String roleId, @ApiIgnore Role role) {
        roleService.updateById(role,roleId);
        return new JsonSuccessObject(role);
    }

    /**
     * 批量删除角色
     * @param ids
     */
    @DeleteMapping
    @ApiOperation(value = "删除角色")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "ids", value = "要删除的数据主键数组", paramType = "query", allowMultiple = true)
    })
    public JsonObject deleteRole(String[] ids) {
    	// ids binds from repeated or comma-separated parameters; for example, ids=a&ids=b or
    	// ids=a,b both give [a, b]. With no ids parameter the array is null and Arrays.asList
    	// throws NullPointerException.
    	roleService.removeByIds(Arrays.asList(ids));
        return JsonSuccessObject.SUCCESS;
    }
    
    /**
     * 根据主键ID查询角色
     * @param id
     * @return
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "查看角色详情")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "id", value = "查询的数据ID", paramType = "path", required = true)
    })
    public JsonObject getRole(@PathVariable("id") String id) {
        // The lookup result is wrapped as is, with no not-found check in this handler.
        return new JsonSuccessObject(roleService.getById(id));
    }
    
    /**
     * 分页查询角色列表
     * @param page
     * @param condition
     * @return
     */
    @GetMapping
    @ApiOperation("分页查询角色")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "size", value = "每页显示条数，默认 10", paramType = "query"),
        @ApiImplicitParam(name = "current", value = "当前页", paramType = "query"),
        @ApiImplicitParam(name = "queryRoleScope", value = "查询角色类型范围", paramType = "query")
    })
    public JsonObject listRole(@ApiIgnore Page page, @ApiIgnore RoleCondition condition) {
        // Page binds size and current from the query string, and RoleCondition binds
        // queryRoleScope, which RoleServiceImpl.buildPageWrapper reads. Without a scope, that
        // wrapper filters on role type -1.
        return new JsonPageObject(roleService.page(page, condition));
    }
    
    /**
     * 新增角色用户
     * @param roleUser
     */
    @PostMapping("/roleUser")
    @ApiOperation(value = "新增角色用户")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "roleId", value = "角色Id", paramType = "query"),
        @ApiImplicitParam(name = "userId", value = "用户Id", paramType = "query"),
        @ApiImplicitParam(name = "roleUserType", value = "角色用户类型", paramType = "query")
    })
    public JsonObject addRoleUser(@ApiIgnore RoleUser roleUser) {
        // As with addRole, the bound RoleUser is saved without checks and echoed back.
        roleUserService.save(roleUser);
        return new JsonSuccessObject(roleUser);
    }

    /**
     * 批量删除角色用户
     * @param ids
     */
    @DeleteMapping("/roleUser")
    @ApiOperation(value = "删除角色用户")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "ids", value = "要删除的数据主键数组", paramType = "query", allowMultiple = true)
    })
    public JsonObject deleteRoleUser(String[] ids) {
    	// Same binding and null behaviour as deleteRole, applied to role-user ids.
    	roleUserService.removeByIds(Arrays.asList(ids));
        return JsonSuccessObject.SUCCESS;
    }
    
}
