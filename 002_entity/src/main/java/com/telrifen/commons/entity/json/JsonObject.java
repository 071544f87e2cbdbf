package com.telrifen.commons.entity.json;

/**
 * 返回 Json 的对象。
 *
 */
public interface JsonObject<T> {

    /**
     * 设置数据。
     * @param data 数据本体。
     */
    void setData(T data);

    /**
     * 设置状态码，默认状态码参考{@link ResponesCode}。
     * @param code 状态码
     * @see ResponesCode
     */
    void setCode(String code);

    /**
     * 设置响应消息
     * @param message 消息体
     */
    void setMessage(String message);

    /**
     * @return 数据本体。
     */
    T getData();

    /**
     * @return 状态码
     */
    String getCode();

    /**
     * @return 响应消息
     */
    String getMessage();

}
