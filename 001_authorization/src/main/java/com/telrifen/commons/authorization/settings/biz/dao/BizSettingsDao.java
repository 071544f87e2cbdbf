/*
 * Declares the storage contract for business entities and business functions: adds and updates
 * take the whole object, while every delete, list and get is narrowed by a business domain code,
 * and deletes take id arrays so several rows go in one call.
 */
package com.telrifen.commons.authorization.settings.biz.dao;

import com.telrifen.commons.authorization.settings.biz.entity.BizEntity;
import com.telrifen.commons.authorization.settings.biz.entity.BizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.CtrlUnitBizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;

import java.util.List;

public interface BizSettingsDao {

    void addBizEntity(BizEntity bizEntity);

    void updateBizEntity(BizEntity bizEntity);

    void deleteBizEntity(String[] bizEntityIds, String bizDomainCode);

    List<BizEntity> listBizEntity(String bizDomainCode);

    BizEntity getBizEntity(String bizEntityId, String bizDomainCode);

    void addBizFunction(BizFunction bizFunction);

    void deleteBizFunction(String[] configIds, String bizDomainCode);

    List<BizFunction> listBizFunction(String configId, String bizDomainCode);

    List<BizFunction> listBizFunction(String[] configIds, String bizDomainCode);

    void updateBizFunction(BizFunction bizFunction);

    BizFunction getBizFunction(String configId, String bizDomainCode);

    /**
     * Takes one bundle pairing a domain code with a list of control units and a list of functions.
     */
    void addBizFunctionToUser(CtrlUnitBizFunction ctrlUnitBizFunction);

    List<UserBizFunction> listUserBizFunction(String bizDomainCode);
}
