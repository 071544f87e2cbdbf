/*
 * Checks that AuthorizationTableColumnParser passes a statement to a column handler only when that
 * handler's doFilter accepts the statement's SqlCommandType. The handler also receives the entity
 * class tied to the statement. The parse helper builds a MappedStatement whose id names
 * OrderRepository and puts it at the property path delegate.mappedStatement. It then wraps that
 * map in a MetaObject, and the parser reads the statement from there. The expected suffix "--
 * Order" shows that the entity class comes from the repository's type argument.
 */
package com.telrifen.commons.authorization.mp.parser;

import com.baomidou.mybatisplus.core.parser.SqlInfo;
import com.telrifen.commons.authorization.annotation.Authorization;
import com.telrifen.commons.authorization.mp.handler.ITableColumnHandler;
import com.telrifen.jpa.repository.TelriFenJpaEntityRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.builder.StaticSqlSource;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.session.Configuration;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class AuthorizationTableColumnParserTest {

    @Authorization
    static class Order {
    }

    interface OrderRepository extends TelriFenJpaEntityRepository<Order> {
    }

    private final AuthorizationTableColumnParser parser = new AuthorizationTableColumnParser();

    private SqlInfo parse(SqlCommandType type, String sql) {
        Configuration configuration = new Configuration();
        // The id is the repository's fully qualified name plus ".run". This is how the statement
        // is tied to OrderRepository and, through it, to Order.
        MappedStatement statement = new MappedStatement.Builder(configuration, OrderRepository.class.getName() + ".run",
                new StaticSqlSource(configuration, sql), type).build();
        // The maps nest as handler, then delegate, then mappedStatement, giving SystemMetaObject
        // the path at which the parser finds the statement.
        Map<String, Object> delegate = new HashMap<>();
        delegate.put("mappedStatement", statement);
        Map<String, Object> handler = new HashMap<>();
        handler.put("delegate", delegate);
        return parser.parser(SystemMetaObject.forObject(handler), sql);
    }

    @Test
    void rewritesOnlyTheStatementsTypesItsHandlersTake() {
        // There is one handler: it appends the entity's simple name and accepts only INSERT.
        parser.setTableColumnHandlers(Collections.singletonList(new ITableColumnHandler() {
            @Override
            public String process(MetaObject metaObject, MappedStatement mappedStatement, Class<?> entityClass, String sql) {
                return sql + " -- " + entityClass.getSimpleName();
            }

            @Override
            public boolean doFilter(SqlCommandType sqlCommandType) {
                return SqlCommandType.INSERT == sqlCommandType;
            }
        }));
        assertEquals("INSERT INTO T (A) VALUES (?) -- Order",
                parse(SqlCommandType.INSERT, "INSERT INTO T (A) VALUES (?)").getSql());
        // No handler accepts SELECT, so the parser returns null instead of the unchanged SQL.
        assertNull(parse(SqlCommandType.SELECT, "SELECT A FROM T"));
    }
}
