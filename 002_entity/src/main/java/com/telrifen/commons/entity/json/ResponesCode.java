/*
 * Status code strings used as the code field of the JSON responses; the one-argument success
 * constructors use SUCCESS.
 */
package com.telrifen.commons.entity.json;

/**
 * 返回值相关的一些状态码。
 *
 */
public final class ResponesCode {

    /**
     * Private, so the class only holds constants.
     */
    private ResponesCode() {}

    //========================Code===========================//

    /** 成功 */
    public static final String SUCCESS = "2000";

    /** 异常错误 */
    public static final String ERROR = "5000";

    /** 绑定错误 */
    public static final String ERROR_BINDING_ERROR = "5500";

}
