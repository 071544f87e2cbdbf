/*
 * MyBatis-Plus SQL parser that lists the tables named in a statement with TableNameParser and
 * passes the SQL through the configured ITableNameHandler once per table. The handler must be set
 * first, for example with the chained setter, or the assertion fails. It returns a new SqlInfo
 * holding the resulting SQL, or null when no table was found.
 */
package com.telrifen.commons.authorization.mp.parser;

import com.baomidou.mybatisplus.core.parser.ISqlParser;
import com.baomidou.mybatisplus.core.parser.SqlInfo;
import com.baomidou.mybatisplus.core.toolkit.Assert;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.TableNameParser;
import com.baomidou.mybatisplus.extension.parsers.ITableNameHandler;

import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.apache.ibatis.reflection.MetaObject;

@Accessors(chain = true)
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class AuthorizationTableNameParser implements ISqlParser {

    private ITableNameHandler tableNameHandler;

    @Override
    public SqlInfo parser(MetaObject metaObject, String sql) {
        Assert.isFalse(tableNameHandler == null, "tableNameHandler is empty.");
        Collection<String> tables = new TableNameParser(sql).tables();
        if (CollectionUtils.isNotEmpty(tables)) {
            boolean sqlParsed = false;
            // Each handler call gets the output of the previous one. With tables A and B, the
            // second call sees the SQL with A already processed.
            String parsedSql = sql;
            for (String table : tables) {
                if (null != tableNameHandler) {
                    parsedSql = tableNameHandler.process(metaObject, parsedSql, table);
                    sqlParsed = true;
                }
            }
            if (sqlParsed) {
                return SqlInfo.newInstance().setSql(parsedSql);
            }
        }
        return null;
    }

}
