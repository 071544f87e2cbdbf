/*
 * A success response carrying data of type T; the constructors hand data, code and message to the
 * base class, and the code defaults to the success value when only data is given.
 */
package com.telrifen.commons.entity.json;

/**
 * Json 格式的返回对象，默认需要手动填充 {@code data} 属性。
 *
 */
public class JsonSuccessObject<T> extends BaseJsonObject<T> {

    /**
     * 默认的成功返回
     */
    public static final JsonObject<Object> SUCCESS = new JsonSuccessObject<>();

    /**
     * Gives the base class only null data, so this constructor sets no code, unlike the
     * one-argument constructor.
     */
    public JsonSuccessObject() {
        super(null);
    }

    public JsonSuccessObject(T data) {
        super(data, ResponesCode.SUCCESS);
    }

    public JsonSuccessObject(T data, String code) {
        super(data, code, null);
    }

    public JsonSuccessObject(T data, String code, String message) {
        super(data, code, message);
    }

}
