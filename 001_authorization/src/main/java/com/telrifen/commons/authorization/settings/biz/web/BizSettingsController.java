/*
 * Exposes REST endpoints under /bizSettings that manage business entities and business functions,
 * grant functions to control units, and build the front-end view of a user's function. Every
 * endpoint delegates to BizSettingsService and wraps the outcome in a JSON object. Write endpoints
 * return the shared success constant, and read endpoints wrap the service result. The auth.bizCode
 * header is listed on most operations, but only addBizEntity reads it. getFrontendFunction is the
 * one endpoint with its own logic: it splits a user's stored attribute groups into form, table and
 * search views.
 */
package com.telrifen.commons.authorization.settings.biz.web;

import com.telrifen.commons.authorization.AuthorizationConfig;
import com.telrifen.commons.authorization.settings.biz.entity.BizEntity;
import com.telrifen.commons.authorization.settings.biz.entity.BizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.CtrlUnitBizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.FrontendFunction;
import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;
import com.telrifen.commons.authorization.settings.biz.service.BizSettingsService;
import com.telrifen.commons.entity.control.Attribute;
import com.telrifen.commons.entity.control.AttributeGroup;
import com.telrifen.commons.entity.json.JsonListObject;
import com.telrifen.commons.entity.json.JsonObject;
import com.telrifen.commons.entity.json.JsonSuccessObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = "业务体系设置接口")
@RestController
@RequestMapping("/bizSettings")
public class BizSettingsController {

    @Autowired
    private BizSettingsService bizSettingsService;

    @Autowired
    private AuthorizationConfig authorizationConfig;

    @ApiOperation(value = "新增业务实体", notes = "在业务域下新增业务实体")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true),
            @ApiImplicitParam(name = "title", value = "业务实体名称", paramType = "query", required = true)
    })
    @PostMapping("/addBizEntity")
    public JsonObject addBizEntity(@ApiIgnore BizEntity bizEntity, @RequestHeader("auth.bizCode") String bizCode) {
        // The entity is bound from request parameters, and then the domain code from the header
        // replaces any bizDomainCode bound that way.
        bizEntity.setBizDomainCode(bizCode);
        bizSettingsService.addBizEntity(bizEntity);
        return JsonSuccessObject.SUCCESS;
    }

    @ApiOperation("更新业务实体")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "业务实体ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "title", value = "业务实体名称", paramType = "query", required = true),
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @PutMapping("/updateBizEntity")
    public JsonObject updateBizEntity(@ApiIgnore BizEntity bizEntity) {
        // All fields, including the id that picks the row, come from query parameters bound into
        // the entity. The bizCode header is not read here.
        bizSettingsService.updateBizEntity(bizEntity);
        return JsonSuccessObject.SUCCESS;
    }

    @ApiOperation("删除业务实体")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "业务实体ID", paramType = "query", required = true, allowMultiple = true),
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @DeleteMapping("deleteBizEntity")
    public JsonObject deleteBizEntity(String[] ids) {
        // Spring fills the array from repeated ids parameters.
        bizSettingsService.deleteBizEntity(ids);
        return JsonSuccessObject.SUCCESS;
    }

    @ApiOperation("查询业务域下的业务实体")
    @ApiImplicitParams(
        @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    )
    @GetMapping("/listBizEntity")
    public JsonListObject listBizEntity() {
        return new JsonListObject(bizSettingsService.listBizEntity());
    }

    @ApiOperation("新增业务功能")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "bizEntityId", value = "业务实体id", paramType = "query", required = true),
            @ApiImplicitParam(name = "funcCode", value = "功能编码", paramType = "query", required = true),
            @ApiImplicitParam(name = "title", value = "功能名称", paramType = "query", required = true),
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @PostMapping("/addBizFunc")
    public JsonObject addBizFunction(@ApiIgnore BizFunction bizFunction) {
        // Adds one function bound from query parameters. The batch variant below takes a JSON body
        // instead.
        bizSettingsService.addBizFunction(bizFunction);
        return JsonSuccessObject.SUCCESS;
    }

    @ApiOperation("新增业务功能")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @PostMapping("/batchAddBizFunc")
    public JsonObject addBizFunction(@ApiParam @RequestBody List<BizFunction> bizFunction) {
        // Each element goes to the service separately, in list order. If one call throws, the loop
        // stops and the later elements are not passed on.
        bizFunction.forEach(f -> bizSettingsService.addBizFunction(f));
        return JsonSuccessObject.SUCCESS;
    }

    @ApiOperation("删除业务功能")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "业务实体id", paramType = "query", required = true, allowMultiple = true),
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @DeleteMapping("/deleteBizFunc")
    public JsonObject deleteBizFunction(String[] ids) {
        bizSettingsService.deleteBizFunction(ids);
        return JsonSuccessObject.SUCCESS;
    }

    @ApiOperation("根据业务实体id查询业务功能列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "bizEntityId", value = "业务实体id", paramType = "query", required = true),
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @GetMapping("/listBizFunc")
    public JsonListObject<List<BizFunction>> listBizFunction(String bizEntityId) {
        // The service list is wrapped as is, with no filtering here.
        return new JsonListObject(bizSettingsService.listBizFunction(bizEntityId));
    }

    @ApiOperation("根据业务实体id查询业务功能列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "bizFunctionIds", value = "业务功能id数组", paramType = "query", allowMultiple = true, required = true),
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @GetMapping("/listBizFuncByIds")
    public JsonObject<List<BizFunction>> listBizFunction(String[] bizFunctionIds) {
        return new JsonListObject(bizSettingsService.listBizFunction(bizFunctionIds));
    }

    @ApiOperation("更新业务功能，含功能属性及功能操作")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @PutMapping("/updateBizFunc")
    public JsonObject updateBizFunction(@ApiParam @RequestBody BizFunction bizFunction) {
        // The whole function, including its attributes and operations, is taken from the JSON body
        // and handed to the service in one call.
        bizSettingsService.updateBizFunction(bizFunction);
        return JsonSuccessObject.SUCCESS;
    }

    @ApiOperation("根据业务功能ID查询业务功能，含功能属性及操作")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "业务功能id", paramType = "query", required = true),
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @GetMapping("/getBizFunc")
    public JsonObject getBizFunction(String id) {
        // Whatever the service returns, null included, is wrapped as a success response.
        return new JsonSuccessObject(bizSettingsService.getBizFunction(id));
    }

    @ApiOperation("新增业务功能权限")
    @PostMapping("/ctrlUnitBizFunction")
    public JsonObject addCtrlUnitBizFunction(@ApiParam @RequestBody CtrlUnitBizFunction ctrlUnitBizFunction) {
        // Takes the grant from the JSON body. The service method that stores it is named for
        // adding a function to a user.
        bizSettingsService.addBizFunctionToUser(ctrlUnitBizFunction);
        return JsonSuccessObject.SUCCESS;
    }

    @ApiOperation("查询用户功能权限")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "configId", value = "业务功能配置ID", paramType = "query", required = true),
            @ApiImplicitParam(name = "auth.bizCode", value = "业务域编码", paramType = "header", required = true)
    })
    @GetMapping("/getFunctionAttrs")
    public JsonObject<FrontendFunction> getFrontendFunction(String userId, String configId) {
        // Starts empty so that a missing grant still yields a success response with an empty
        // function rather than an error.
        FrontendFunction f = new FrontendFunction();
        List<UserBizFunction> customCacheUserBizFunction = bizSettingsService.listUserBizFunction(userId, configId);
        if(customCacheUserBizFunction == null || customCacheUserBizFunction.size() == 0) {
            return new JsonSuccessObject(f);
        }
        // Only the first match is used. If the service returns, say, two records for this user and
        // config, the second is ignored.
        UserBizFunction cacheUserBizFunction = customCacheUserBizFunction.stream().findFirst().get();
        f.setOperatorList(cacheUserBizFunction.getOperations());
        // 分组
        List<AttributeGroup> attributeGroups = cacheUserBizFunction.getAttributeGroups();
        List<AttributeGroup> formLayout = new ArrayList<>();
        List<AttributeGroup> list = new ArrayList<>();
        List<Attribute> queryList = new ArrayList<>();
        // For each source group, one form group and one table group are built with the same code,
        // name and type. They are appended in source order, so index i of formLayout and list both
        // come from source group i.
        attributeGroups.forEach(g -> {
            AttributeGroup formAttrGrp = new AttributeGroup();
            AttributeGroup listAttrGrp = new AttributeGroup();
            formAttrGrp.setGroupCode(g.getGroupCode());
            formAttrGrp.setGroupName(g.getGroupName());
            formAttrGrp.setGroupType(g.getGroupType());
            // Spring's copyProperties copies from the first argument into the second, so the table
            // group gets the code, name and type just set. Its attributes are replaced at the
            // setAttributes call below, so whatever this copy puts there does not last.
            BeanUtils.copyProperties(formAttrGrp, listAttrGrp);
            List<Attribute> formAttrList = new ArrayList<>();
            List<Attribute> listAttrList = new ArrayList<>();
            // The three flags are independent, so one attribute can land in none, some or all of
            // the lists. For example, an attribute with query true, showTable false and showForm
            // true goes into the search list and the form group only. The same Attribute object is
            // added each time.
            g.getAttributes().forEach(attr -> {
                if (attr.isQuery()) {
                    // The search list is flat across all groups, so an attribute's group is not
                    // kept there.
                    queryList.add(attr);
                }
                if (attr.isShowTable()) {
                    listAttrList.add(attr);
                }
                if (attr.isShowForm()) {
                    formAttrList.add(attr);
                }
            });
            formAttrGrp.setAttributes(formAttrList);
            listAttrGrp.setAttributes(listAttrList);
            // Groups are added even when no attribute passed the filter, so the form and table
            // layouts keep the same group count as the source.
            list.add(listAttrGrp);
            formLayout.add(formAttrGrp);
        });
        // Operations were set earlier from the same record. These three calls finish the response.
        f.setFormLayout(formLayout);
        f.setList(list);
        f.setSearchList(queryList);
        return new JsonSuccessObject(f);
    }

}
