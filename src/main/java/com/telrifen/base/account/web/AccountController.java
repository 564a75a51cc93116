/*
 * Exposes account maintenance under /workbench/base/account, binding query parameters straight
 * into Account or UserAccountCondition objects and handing them to AccountService. Create, update,
 * delete and single reads work on Account alone, while the list endpoint uses the joined
 * user-account page query, so its rows describe users and may lack an account. Each handler wraps
 * its result in JsonSuccessObject or JsonPageObject; the Swagger annotations document the query
 * parameters because the bound objects are hidden with @ApiIgnore.
 */
package com.telrifen.base.account.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.account.service.Account;
import com.telrifen.base.account.service.AccountService;
import com.telrifen.base.account.service.UserAccountCondition;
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
 * 账号 前端控制器
 * </p>
 */
@RestController
@SwaggerGroup("账号管理")
@RequestMapping("/workbench/base/account")
@Api(tags = {"账号管理"})
public class AccountController {

    // The only dependency; every handler delegates to it, and only updateEnable builds its own
    // object first.
    @Autowired
    private AccountService accountService;

    @PostMapping
    @ApiOperation(value = "新增账号")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户主键", paramType = "query"),
            @ApiImplicitParam(name = "loginName", value = "登录名", paramType = "query"),
            @ApiImplicitParam(name = "phone", value = "电话", paramType = "query"),
            @ApiImplicitParam(name = "email", value = "邮箱", paramType = "query"),
            @ApiImplicitParam(name = "idNumber", value = "身份证号", paramType = "query"),
            @ApiImplicitParam(name = "password", value = "密码", paramType = "query"),
            @ApiImplicitParam(name = "lastLoginDate", value = "最后登录时间", paramType = "query"),
    })
    public JsonObject addAccount(@ApiIgnore Account account) {
        // Account fields are filled from query parameters with matching names; the same instance
        // is returned, so anything save sets on it appears in the response.
        accountService.save(account);
        return new JsonSuccessObject(account);
    }

    @PutMapping
    @ApiOperation(value = "修改账号")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "accountId", value = "账号主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "userId", value = "用户主键", paramType = "query"),
            @ApiImplicitParam(name = "loginName", value = "登录名", paramType = "query"),
            @ApiImplicitParam(name = "phone", value = "电话", paramType = "query"),
            @ApiImplicitParam(name = "email", value = "邮箱", paramType = "query"),
            @ApiImplicitParam(name = "idNumber", value = "身份证号", paramType = "query"),
            @ApiImplicitParam(name = "password", value = "密码", paramType = "query"),
            @ApiImplicitParam(name = "lastLoginDate", value = "最后登录时间", paramType = "query"),

    })
    public JsonObject updateAccount(@RequestParam("accountId") String accountId, @ApiIgnore Account account) {
        // accountId is required and is also bound into account by name, so both carry the same id;
        // the explicit argument is passed to the service alongside the object.
        accountService.updateById(account, accountId);
        return new JsonSuccessObject(account);
    }

    @DeleteMapping
    @ApiOperation(value = "删除账号")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "删除账号", paramType = "query", allowMultiple = true)
    })
    public JsonObject deleteAccount(String[] ids) {
        // ids may arrive as repeated ids parameters or one comma-separated value; Spring converts
        // either into the array, which becomes the list of keys to remove.
        accountService.removeByIds(Arrays.asList(ids));
        return JsonSuccessObject.SUCCESS;
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "查看账号信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "查询的数据ID", paramType = "path", required = true)
    })
    public JsonObject getAccount(@PathVariable("id") String id) {
        return new JsonSuccessObject(accountService.getById(id));
    }

    @GetMapping
    @ApiOperation(value = "分页查询账号")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "size", value = "每页显示条数，默认 10", paramType = "query"),
            @ApiImplicitParam(name = "current", value = "当前页", paramType = "query"),
            @ApiImplicitParam(name = "searchUserName", value = "用户姓名", paramType = "query"),
            @ApiImplicitParam(name = "searchLoginName", value = "登录账号", paramType = "query"),
            @ApiImplicitParam(name = "searchAccountStatus", value = "账号状态：-1 未分配， 0 停用 1 启用", paramType = "query"),
            @ApiImplicitParam(name = "searchOrgName", value = "组织机构名称", paramType = "query"),
            @ApiImplicitParam(name = "searchRemark", value = "备注", paramType = "query"),
    })
    public JsonObject listAccount(@ApiIgnore Page page, UserAccountCondition condition) {
        // Page takes size and current from the query string, with MyBatis-Plus defaults of 10 and
        // 1 when absent; searchAccountStatus -1 lists users without an account, since
        // pageUserAccount turns it into an IS NULL test.
        return new JsonPageObject(accountService.pageUserAccount(page, condition));
    }


    @PutMapping("updateEnable")
    @ApiOperation(value = "修改账号状态")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "accountId", value = "账户Id", paramType = "query", required = true),
            @ApiImplicitParam(name = "isEnable", value = "启用状态（1 启用 0 停用）", paramType = "query", required = true)
    })
    public JsonObject updateEnable(@RequestParam(value = "accountId", required = true) String accountId, @RequestParam(value = "isEnable", required = true) Integer isEnable) {
        // A new Account holding only the key and flag is sent instead of a loaded row, so no other
        // field values reach the update.
        Account account = new Account();
        account.setAccountId(accountId);
        // isEnable is the column the list query reports as accountStatus, so 0 or 1 stored here is
        // what searchAccountStatus 0 or 1 matches.
        account.setIsEnable(isEnable);
        accountService.updateById(account, accountId);
        return JsonSuccessObject.SUCCESS;
    }

}
