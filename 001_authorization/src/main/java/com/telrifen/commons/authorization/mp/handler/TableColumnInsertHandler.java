/*
 * Column handler tied to INSERT statements: its doFilter accepts only SqlCommandType.INSERT, and
 * process has the signature the interface defines.
 */
package com.telrifen.commons.authorization.mp.handler;

import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.reflection.MetaObject;

public class TableColumnInsertHandler implements ITableColumnHandler {
    @Override
    public String process(MetaObject metaObject, MappedStatement mappedStatement, Class<?> entityClass, String sql) {
        UserBizFunction ubf = null;
        ubf.getAttributeGroups().stream()
                .filter(g->"main".equalsIgnoreCase(g.getGroupType())).findFirst().get()
                .getAttributes();


        return null;
    }

    @Override
    public boolean doFilter(SqlCommandType sqlCommandType) {
        // Calling equals on the constant means a null command type yields false instead of
        // throwing.
        return SqlCommandType.INSERT.equals(sqlCommandType);
    }


}
