/*
 * MyBatis plugin around result-set handling. Every call is passed straight through, so the mapped
 * results come back unchanged.
 */
package com.telrifen.commons.authorization.mp.plugins;

import java.sql.Statement;

import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;

/**
 * 结果集拦截，结果原样返回
 */
@Intercepts({@Signature(type = ResultSetHandler.class, method = "handleResultSets", args = {Statement.class})})
public class AuthorizationResultSetsInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        // Proceeding untouched keeps normal result mapping; anything added here would see or
        // replace the mapped list.
        return invocation.proceed();
    }
}
