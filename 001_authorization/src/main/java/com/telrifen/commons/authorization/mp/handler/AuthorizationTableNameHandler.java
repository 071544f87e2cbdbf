/*
 * Plugs the authorization config into MyBatis-Plus dynamic table naming. Each table name the SQL
 * parser meets is swapped for the name the config returns.
 */
package com.telrifen.commons.authorization.mp.handler;

import com.baomidou.mybatisplus.extension.parsers.ITableNameHandler;
import com.telrifen.commons.authorization.AuthorizationConfig;

import org.apache.ibatis.reflection.MetaObject;

/**
 * 按请求的业务域代码替换表名
 */
public class AuthorizationTableNameHandler implements ITableNameHandler {

    private final AuthorizationConfig authorizationConfig;

    public AuthorizationTableNameHandler(AuthorizationConfig authorizationConfig) {
        this.authorizationConfig = authorizationConfig;
    }

    @Override
    public String dynamicTableName(MetaObject metaObject, String sql, String tableName) {
        // The metadata and full SQL are ignored, so the result depends only on the table name and
        // the config.
        return authorizationConfig.getTableName(tableName);
    }
}
