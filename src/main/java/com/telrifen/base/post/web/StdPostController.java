/*
 * REST endpoints under /workbench/base/stdPost that create, update, delete, read and page standard
 * posts, each delegating to StdPostService and wrapping its result in a JSON result object.
 * Request parameters bind straight onto StdPost, StdPostCondition and Page objects; the Swagger
 * annotations only document those parameters.
 */
package com.telrifen.base.post.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.post.service.StdPost;
import com.telrifen.base.post.service.StdPostCondition;
import com.telrifen.base.post.service.StdPostService;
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
 * 基准岗位 API 接口
 */
@RestController
@RequestMapping(value = "/workbench/base/stdPost")
@SwaggerGroup("岗位管理")
@Api(tags = "基准岗位")
public class StdPostController {
    @Autowired
    private StdPostService stdPostService;

    @PostMapping
    @ApiOperation(value = "新增基准岗位")
    @ApiImplicitParams({
        @ApiImplicitParam(value = "机构类型Id",name = "typeId", paramType = "query"),
        @ApiImplicitParam(value = "岗位名城",name = "postName", paramType = "query"),
        @ApiImplicitParam(value = "岗位说明",name = "postDescription", paramType = "query")
    })
    public JsonObject addStdPost(@ApiIgnore StdPost stdPost){
        // The saved object itself is echoed back rather than reread from the table.
        stdPostService.save(stdPost);
        return new JsonSuccessObject(stdPost);
    }

    @PutMapping
    @ApiOperation(value = "修改基准岗位")
    @ApiImplicitParams({
        @ApiImplicitParam(value = "岗位Id",name = "postId", paramType = "query",required = true),
        @ApiImplicitParam(value = "机构类型Id",name = "typeId", paramType = "query"),
        @ApiImplicitParam(value = "岗位名城",name = "postName", paramType = "query"),
        @ApiImplicitParam(value = "岗位说明",name = "postDescription", paramType = "query")
    })
    public JsonObject updateStdPost(@RequestParam(value = "postId") String postId, @ApiIgnore StdPost stdPost){
        // The required postId is passed to updateById separately; Spring also binds the same
        // postId request parameter onto stdPost's own field.
        stdPostService.updateById(stdPost,postId);
        // Returns the request's object, not a reread row, so any field the client did not send
        // comes back null.
        return new JsonSuccessObject(stdPost);
    }

    @DeleteMapping
    @ApiOperation(value = "删除基准岗位")
    @ApiImplicitParams(
        @ApiImplicitParam(value = "要删除的数据主键数组",name="ids",paramType = "query",allowMultiple=true)
    )
    public JsonObject deleteStdPost(String[] ids) {
        // ids binds from repeated or comma-separated parameters, e.g. ids=a,b and ids=a&ids=b both
        // give [a, b].
        stdPostService.removeByIds(Arrays.asList(ids));
        // A shared success constant is returned; the result of removeByIds is not used.
        return JsonSuccessObject.SUCCESS;
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "查看基准岗位详情")
    @ApiImplicitParams(
        @ApiImplicitParam(value = "查询的数据ID",name = "id", paramType = "path", required = true)
    )
    public JsonObject getStdPost(@PathVariable(value = "id") String id) {
        // The id comes from the path, e.g. GET /workbench/base/stdPost/abc looks up POST_ID abc.
        return new JsonSuccessObject(stdPostService.getById(id));
    }

    @GetMapping
    @ApiOperation(value = "分页查询基准岗位")
    @ApiImplicitParams({
        // Without size or current, a MyBatis-Plus Page asks for page 1 with 10 rows.
        @ApiImplicitParam(value = "每页显示条数，默认 10", name = "size", paramType = "query"),
        @ApiImplicitParam(value = "当前页", name = "current", paramType = "query")
    })
    public JsonObject listStdPost(@ApiIgnore Page page, StdPostCondition condition){
        // Page takes size and current from the query string; searchTypeId narrows rows through
        // StdPostServiceImpl.buildPageWrapper, and JsonPageObject wraps the page that comes back.
        return new JsonPageObject(stdPostService.page(page, condition));
    }

}
