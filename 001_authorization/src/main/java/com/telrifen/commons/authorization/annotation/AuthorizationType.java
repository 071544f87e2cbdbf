package com.telrifen.commons.authorization.annotation;

/**
 * 权限类型： 功能权限/数据权限
 */
public enum AuthorizationType {

    BIZ_CTRL, //功能权限
    DATA_CTRL, //数据权限-定义
    DATA_APPLY //数据权限-应用

}
