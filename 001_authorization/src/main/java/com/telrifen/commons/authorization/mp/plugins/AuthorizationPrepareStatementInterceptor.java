/*
 * MyBatis plugin that runs the inherited SQL parser chain on each statement handler just before it
 * prepares its JDBC statement. Rewrites such as table-name replacement therefore reach the SQL
 * that actually gets compiled.
 */
package com.telrifen.commons.authorization.mp.plugins;

import com.baomidou.mybatisplus.extension.handlers.AbstractSqlParserHandler;

import java.sql.Connection;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * 预编译前以 SQL 解析器列表改写语句，如业务表名的替换
 */
@Intercepts({@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class})})
public class AuthorizationPrepareStatementInterceptor extends AbstractSqlParserHandler implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        // Parsing must come before proceed(), because prepare() compiles whatever SQL the handler
        // holds at that moment.
        sqlParser(SystemMetaObject.forObject(invocation.getTarget()));
        return invocation.proceed();
    }
}
