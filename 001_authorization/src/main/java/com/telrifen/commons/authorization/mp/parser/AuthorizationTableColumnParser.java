/*
 * Rewrites SQL for MyBatis statements whose mapper's entity type carries the Authorization
 * annotation, by passing the SQL through each registered column handler that accepts the
 * statement's command type. The mapped statement is read from the intercepted object's metadata,
 * the mapper class is loaded from the statement id, and the entity class comes from the mapper's
 * first generic interface argument. Delete statements are filtered out before parsing, and any
 * case that yields no rewrite returns null.
 */
package com.telrifen.commons.authorization.mp.parser;

import com.baomidou.mybatisplus.core.parser.ISqlParser;
import com.baomidou.mybatisplus.core.parser.SqlInfo;
import com.baomidou.mybatisplus.core.toolkit.ArrayUtils;
import com.telrifen.commons.authorization.annotation.Authorization;
import com.telrifen.commons.authorization.mp.handler.ITableColumnHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.reflection.MetaObject;

@Setter
@Getter
public class AuthorizationTableColumnParser implements ISqlParser {

    /**
     * Handlers run in list order, and a null or empty list disables rewriting.
     */
    private List<ITableColumnHandler> tableColumnHandlers;

    @Override
    public SqlInfo parser(MetaObject metaObject, String sql) {
        MappedStatement mappedStatement = getMappedStatement(metaObject);
        System.out.println("sqlCommandType, "+mappedStatement.getSqlCommandType());
        System.out.println("id, "+mappedStatement.getId());
        System.out.println(sql);
        String id = mappedStatement.getId();
        try {
            // The statement id minus its last dot segment names the mapper, e.g.
            // com.x.UserMapper.selectById loads com.x.UserMapper; ids that cannot be loaded here
            // end in the ClassNotFoundException branch.
            Class<?> entityClass = extractModelClass(Class.forName(id.substring(0, id.lastIndexOf("."))));
            if(entityClass == null){
                return null;    //无实体类型， 忽略解析
            }
            Authorization authAnnotation = entityClass.getDeclaredAnnotation(Authorization.class);
            if(authAnnotation == null || tableColumnHandlers == null || tableColumnHandlers.size() == 0){
                return null;    //忽略解析
            }
            boolean sqlParsed = false;
            String parsedSql = sql;
            // Each accepting handler receives the previous handler's output, so rewrites
            // accumulate.
            for(ITableColumnHandler handler : tableColumnHandlers){
                if(handler.doFilter(mappedStatement.getSqlCommandType())){
                    parsedSql = handler.process(metaObject, mappedStatement, entityClass, parsedSql);
                    sqlParsed = true;
                }
            }

            if(!sqlParsed){
                return null;//未解析成功 需要忽略
            }
            return SqlInfo.newInstance().setSql(parsedSql);
        } catch (ClassNotFoundException e) {
            return null;   //非本服务类， 忽略解析
        }
    }

    @Override
    public boolean doFilter(MetaObject metaObject, String sql) {
        if(SqlCommandType.DELETE == getMappedStatement(metaObject).getSqlCommandType()){
            //delete 语句不执行sql解析
            return false;
        }

        return true;
    }


    private MappedStatement getMappedStatement(MetaObject metaObject){
        // Reads the mapped statement through the delegate property of the object the MetaObject
        // wraps.
        return (MappedStatement) metaObject.getValue("delegate.mappedStatement");
    }


    /**
     * Only the first parameterized interface is inspected; if its first type argument is a type
     * variable or wildcard, target stays null and null is returned, otherwise that first argument
     * is returned as the entity class.
     */
    private Class<?> extractModelClass(Class<?> mapperClass) {
        Type[] types = mapperClass.getGenericInterfaces();
        ParameterizedType target = null;

        for(Type type : types) {
            if(type instanceof ParameterizedType) {
                Type[] typeArray = ((ParameterizedType)type).getActualTypeArguments();
                if(ArrayUtils.isNotEmpty(typeArray)) {
                    for(Type t : typeArray) {
                        if(t instanceof TypeVariable || t instanceof WildcardType) {
                            break;
                        }

                        target = (ParameterizedType)type;
                        break;
                    }
                }
                break;
            }
        }

        return target == null?null:(Class) target.getActualTypeArguments()[0];
    }


}
