package com.telrifen.commons.authorization.settings.biz.service;

import com.telrifen.commons.authorization.settings.biz.entity.BizEntity;
import com.telrifen.commons.authorization.settings.biz.entity.BizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.CtrlUnitBizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;

import java.util.List;

/**
 * Manages business entities, their business functions, and which users hold which function. The
 * two listBizFunction overloads differ only by argument type: a single String is an entity id, and
 * a String[] holds function ids. A bare null argument therefore will not compile without a cast.
 * User grants are looked up by function code in getUserBizFunction but by configuration id in
 * listUserBizFunction.
 */
public interface BizSettingsService {

    /**
     * 新增业务实体
     *
     * @param bizEntity 业务实体对象
     */
    void addBizEntity(BizEntity bizEntity);

    /**
     * 更新业务实体
     *
     * @param bizEntity 业务实体对象
     */
    void updateBizEntity(BizEntity bizEntity);

    /**
     * 删除业务实体
     *
     * @param ids 业务实体id
     */
    void deleteBizEntity(String[] ids);

    /**
     * 查询业务实体列表
     */
    List<BizEntity> listBizEntity();

    /**
     * 查询业务实体
     *
     * @param id 实体id
     * @return BizEntity 返回实体对象
     */
    BizEntity getBizEntity(String id);

    /**
     * 新增业务功能
     *
     * @param bizFunction 业务功能
     */
    void addBizFunction(BizFunction bizFunction);

    /**
     * 删除业务功能
     *
     * @param ids 业务功能id
     */
    void deleteBizFunction(String[] ids);

    /**
     * 根据业务实体id查询业务功能列表
     *
     * @param bizEntityId 业务实体id
     * @return List<BizFunction> 返回业务功能列表
     */
    List<BizFunction> listBizFunction(String bizEntityId);

    /**
     * 根据业务功能id查询业务功能列表
     *
     * @param bizFunctionIds 业务功能id数组
     * @return List<BizFunction> 返回业务功能
     */
    List<BizFunction> listBizFunction(String[] bizFunctionIds);

    /**
     * 更新业务功能
     *
     * @param bizFunction 业务功能对象
     */
    void updateBizFunction(BizFunction bizFunction);

    /**
     * 根据业务功能id查询业务功能
     *
     * @param id 业务功能id
     * @return BizFunction 业务功能对象
     */
    BizFunction getBizFunction(String id);

    /**
     * 给员工新增业务功能对象
     *
     * @param ctrlUnitBizFunction 员工业务功能对象
     */
    void addBizFunctionToUser(CtrlUnitBizFunction ctrlUnitBizFunction);


    /**
     * 查询员工的业务功能
     *
     * @param userId     用户id
     * @param bizFuncKey 业务功能code
     * @return UserBizFunction 返回员工的业务实体功能
     */
    UserBizFunction getUserBizFunction(String userId, String bizFuncKey);


    /**
     * 查询员工的业务功能
     *
     * @param userId               用户id
     * @param bizFuncConfigurateId 业务功能配置id
     * @return List<UserBizFunction> 返回员工的业务实体功能列表
     */
    List<UserBizFunction> listUserBizFunction(String userId, String bizFuncConfigurateId);

}
