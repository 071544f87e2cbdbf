/*
 * Contract for column handlers: doFilter says whether a SQL command type is handled, and process
 * takes the statement metadata, the entity class and the SQL text and returns a string.
 */
package com.telrifen.commons.authorization.mp.handler;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.reflection.MetaObject;

public interface ITableColumnHandler {


    String process(MetaObject metaObject , MappedStatement mappedStatement , Class<?> entityClass , String sql);


    boolean doFilter(SqlCommandType sqlCommandType);

}
