/*
 * A success response whose data is a collection; passing a collection to the constructor also sets
 * the success code.
 */
package com.telrifen.commons.entity.json;

import java.util.Collection;

/**
 * 列表类的 Json 对象。
 *
 */
public class JsonListObject<T> extends JsonSuccessObject<Collection<T>> {

    /**
     * 无参构造器。
     */
    public JsonListObject() {

    }

    public JsonListObject(Collection<T> data) {
        super(data);
    }

}
