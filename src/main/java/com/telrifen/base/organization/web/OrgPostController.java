/*
 * Serves the organization-post endpoints under /workbench/orgpost, delegating storage to
 * OrgPostService and, for the tree, reading organizations from OrganizationService. Create and
 * update first look for another post with the same name in the same organization and, when one
 * exists, reply with code 5000 instead of writing. Listing switches between a paged query and an
 * unpaged filtered list depending on whether a standard-post flag or a name is supplied. The tree
 * endpoint merges organizations and their posts into one flat node list that TreeNodeUtils links
 * by parent id.
 */
package com.telrifen.base.organization.web;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telrifen.base.organization.service.OrgPost;
import com.telrifen.base.organization.service.OrgPostCondition;
import com.telrifen.base.organization.service.OrgPostService;
import com.telrifen.base.organization.service.Organization;
import com.telrifen.base.organization.service.OrganizationCondition;
import com.telrifen.base.organization.service.OrganizationService;
import com.telrifen.base.organization.web.result.OrgPostNode;
import com.telrifen.core.component.mp.conditions.query.MpLambdaQueryWrapper;
import com.telrifen.core.util.ListSplitUtils;
import com.telrifen.core.util.TreeNodeUtils;
import com.telrifen.core.web.result.JsonListObject;
import com.telrifen.core.web.result.JsonObject;
import com.telrifen.core.web.result.JsonPageObject;
import com.telrifen.core.web.result.JsonSuccessObject;
import com.telrifen.swagger.annotation.SwaggerGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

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
 * 机构岗位 前端控制器
 * </p>
 */

@RestController
@RequestMapping("/workbench/orgpost")
@SwaggerGroup("组织机构")
@Api(tags = "机构岗位")
public class OrgPostController {

    /**
     * Used by every endpoint in this controller.
     */
    @Autowired
    private OrgPostService orgPostService;

    /**
     * Read only by the tree endpoint, to list the organizations.
     */
    @Autowired
    private OrganizationService organizationService;

    /**
     * The OrgPost is bound from request parameters, and a post is saved only when no post with the
     * same name exists in the same organization.
     */
    @PostMapping
    @ApiOperation("新增机构岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgId", value = "机构主键", paramType = "query"),
            @ApiImplicitParam(name = "postName", value = "岗位名称", paramType = "query")
    })
    public JsonObject addOrgPost(@ApiIgnore OrgPost orgPost)
    {

        MpLambdaQueryWrapper<OrgPost> queryWrapper = new MpLambdaQueryWrapper<OrgPost>().eq(OrgPost::getPostName,orgPost.getPostName())
                .eq(OrgPost::getOrgId, orgPost.getOrgId());
        // A non-null result means the name is already taken in that organization.
        OrgPost duplicate = orgPostService.getOne(queryWrapper);
        if(duplicate == null){
            orgPostService.save(orgPost);
            return new JsonSuccessObject(orgPost);
        }else {
            // The duplicate case still builds a JsonSuccessObject but overrides its code to 5000
            // and sets a message, so clients must read the code to tell this failure from a
            // success.
            JsonObject jsonObject = new JsonSuccessObject();
            jsonObject.setCode("5000");
            jsonObject.setMessage("机构岗位重复");
            return jsonObject;
        }
    }

    /**
     * orgPostId is required and selects the row; the other fields are optional and bound into
     * orgPost.
     */
    @PutMapping
    @ApiOperation("修改机构岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgPostId" , value = "机构岗位主键" , paramType ="query" ,required = true),
            @ApiImplicitParam(name = "orgId", value = "机构主键", paramType = "query"),
            @ApiImplicitParam(name = "postId", value = "岗位主键", paramType = "query"),
            @ApiImplicitParam(name = "postName", value = "岗位名称", paramType = "query"),
            @ApiImplicitParam(name = "isStdPost", value = "是否基准岗位", paramType = "query")
    })
    public JsonObject updateOrgPost(@RequestParam("orgPostId") String orgPostId, @ApiIgnore OrgPost orgPost)
    {
        // without an orgId the post stays in its organization
        if(orgPost.getOrgId() == null){
            // This is filled in before the duplicate query so that the check runs against the
            // organization the post will belong to after the update.
            orgPost.setOrgId(orgPostService.getById(orgPostId).getOrgId());
        }
        // the record being updated does not count as a duplicate of itself
        MpLambdaQueryWrapper<OrgPost> queryWrapper = new MpLambdaQueryWrapper<OrgPost>().eq(OrgPost::getPostName,orgPost.getPostName())
                .eq(OrgPost::getOrgId, orgPost.getOrgId())
                .ne(OrgPost::getOrgPostId, orgPostId);
        OrgPost duplicate = orgPostService.getOne(queryWrapper);
        if(duplicate == null){
            // The key is passed separately from the bound object, so orgPost need not carry its
            // own id.
            orgPostService.updateById(orgPost, orgPostId);
            return new JsonSuccessObject(orgPost);
        }else {
            // Same code 5000 reply as in addOrgPost.
            JsonObject jsonObject = new JsonSuccessObject();
            jsonObject.setCode("5000");
            jsonObject.setMessage("机构岗位重复");
            return jsonObject;
        }
    }

    @DeleteMapping
    @ApiOperation("删除机构岗位")
    @ApiImplicitParams({
            // ids arrives as a repeated query parameter, and all listed rows are removed in one
            // service call.
            @ApiImplicitParam(name = "ids" , value = "要删除的数据主键数组" , paramType ="query" , allowMultiple = true),
    })
    public JsonObject deleteOrgPost(String[] ids)
    {
        orgPostService.removeByIds(Arrays.asList(ids));
        return JsonSuccessObject.SUCCESS;
    }

    @GetMapping("/{id}")
    @ApiOperation("查看机构岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id" , value = "查询的数据ID" , paramType ="path" ,required = true)
    })
    public JsonObject getOrgPost(@PathVariable("id") String id)
    {
        // The service result for the path id is returned wrapped in a success object.
        return new JsonSuccessObject(orgPostService.getById(id));
    }

    @GetMapping
    @ApiOperation("分页查询机构岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "size" , value = "每页显示条数，默认 10", paramType ="query"),
            @ApiImplicitParam(name = "current" , value = "当前页", paramType ="query"),
            @ApiImplicitParam(name = "searchOrgId" , value = "组织机构主键", paramType ="query"),
            @ApiImplicitParam(name = "isStdPost" , value = "是否是基准岗位", paramType ="query"),
            @ApiImplicitParam(name = "postName" , value = "岗位名称", paramType ="query")
    })
    public JsonObject listOrgPost(@ApiIgnore Page page, @ApiIgnore OrgPostCondition condition,
                                  Integer isStdPost,String postName)
    {
        // The request is paged only when both filters are absent: isStdPost is null and postName
        // is null or empty. For example, postName="" with no isStdPost pages through condition,
        // while isStdPost=1 returns a plain list that ignores size and current.
        if(isStdPost == null &&(postName == null || "".equals(postName)))
        return new JsonPageObject(orgPostService.page(page, condition));
        else{
           // On this branch only searchOrgId is taken from the condition.
           List<OrgPost> orgPosts = orgPostService.tJlistOrgPost(isStdPost,postName,condition.getSearchOrgId());
            return new JsonListObject(orgPosts);
        }
    }

    @GetMapping("/getOrgPostTree")
    @ApiOperation("机构岗位树")
    public JsonObject getOrganizationTree() {
        // Both passes below add to this list: organization nodes go in first, then post nodes.
        List<OrgPostNode> orgPostNodes = new ArrayList<>();
        OrganizationCondition organizationCondition = new OrganizationCondition();
        // An empty condition is passed, so no filter field is set here.
        List<Organization> list = organizationService.list(organizationCondition);
        list.forEach(p -> {
            orgPostNodes.add(new OrgPostNode(p.getOrgId(), p.getOrgName(), p.getTypeId(), p.getParentId()));
        });
        // The organization ids are collected so that posts can be fetched by groups of
        // organizations rather than with one query per organization.
        String[] orgIds = list.stream().map(p->p.getOrgId()).collect(Collectors.toList())
                .toArray(new String[0]);
        // Each array handed to the callback becomes searchOrgIds for one post query, with 500
        // given as the chunk size to keep the id list in each query bounded.
        ListSplitUtils.batchArray(orgIds, 500, arr -> {
            OrgPostCondition orgPostCondition = new OrgPostCondition();
            orgPostCondition.setSearchOrgIds(arr);
            List<OrgPost> orgPostList = orgPostService.list(orgPostCondition);
            orgPostList.forEach(p -> {
                // Post nodes get type "2" and use their organization id as parent, so each post
                // hangs under its organization, while organization nodes keep their own typeId and
                // parentId.
                orgPostNodes.add(new OrgPostNode(p.getOrgPostId(), p.getPostName(), "2", p.getOrgId()));
            });
        });
        // Nodes are linked only by id and parentId, so organization ids and post ids share one id
        // space here.
        List<TreeNodeUtils.Node<OrgPostNode>> nodes = TreeNodeUtils.formatTreeNode(orgPostNodes, OrgPostNode::getId,
                OrgPostNode::getName, OrgPostNode ::getParentId);
         return new JsonSuccessObject(nodes);
     }

    @PostMapping("/addOrgStdPost")
    @ApiOperation("添加基准岗位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orgIds" , value = "机构主键", allowMultiple = true, paramType ="query"),
            @ApiImplicitParam(name = "stdPostIds", value = "岗位主键", allowMultiple = true, paramType ="query")
    } )
    public JsonObject addOrgStdPost(@RequestParam("orgIds") String[] orgIds,
                                    @RequestParam("stdPostIds") String[] stdPostIds)
    {
       // The service pairs the given organizations with the given standard posts, and the ids it
       // returns are echoed back.
       String[] orgPostIds = orgPostService.batchSaveOrgPost(orgIds,stdPostIds);
        return new JsonSuccessObject(orgPostIds);
    }

}
