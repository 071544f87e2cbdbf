/*
 * Generic response envelope. The shorter constructors chain to the full one, defaulting the code
 * to success and the message to null.
 */
package com.telrifen.commons.entity.json;

import lombok.Data;

/**
 * 含数据、状态码与响应消息的 Json 对象。
 *
 */
@Data
public class BaseJsonObject<T> implements JsonObject<T> {

    private T data;

    private String code;

    private String message;

    public BaseJsonObject(T data) {
        this(data, ResponesCode.SUCCESS);
    }

    public BaseJsonObject(T data, String code) {
        this(data, code, null);
    }

    /**
     * Assignment goes through the Lombok setters.
     */
    public BaseJsonObject(T data, String code, String message) {
        setData(data);
        setCode(code);
        setMessage(message);
    }

}
