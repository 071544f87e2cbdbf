package com.telrifen.commons.authorization.settings.authorization.service;

import com.telrifen.commons.entity.core.CtrlUnit;

public interface AuthorizationSettingsService<T> {

    /**
     * 添加到数据控制单元
     *
     * @param ctrlUnit   控制单元
     * @param data       数据配置
     * @param domainCode 业务域代码
     */
    void addDataCtrlUnit(CtrlUnit ctrlUnit, T data, String domainCode);


}
