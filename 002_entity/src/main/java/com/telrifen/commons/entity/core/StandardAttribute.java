package com.telrifen.commons.entity.core;

/**
 * 统一标准属性
 */
public interface StandardAttribute {


    /**
     * 设置 id
     * @param id 数据库统一唯一 ID
     */
    default void setId(String id){

    }

    /**
     * 设置 Title
     * @param title 标题
     */
    default void setTitle(String title){

    }

    /**
     * 设置 Key
     * @param key Key
     */
    default void setKey(String key){

    }

    /**
     * 设置标准类型
     * @param type 类型
     */
    default void setType(String type){

    }

    /**
     * @return Id
     * @see #setId(String)
     */
    default String getId(){ return null; }

    /**
     * @return Title
     * @see #setTitle(String)
     */
    default String getTitle(){ return null; }

    /**
     * @return Key
     *
     */
    default String getKey(){ return null; }

    /**
     * @return Type
     * @see #setType(String)
     */
    default String getType(){ return null; }

}
