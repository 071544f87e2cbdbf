/*
 * Stores and reads business entities, their functions and per-user grants of those functions
 * through Spring's JdbcTemplate, building each statement with the SQL builder. Every table name
 * comes from AuthorizationConfig keyed by the domain code, so each domain has its own config table
 * and its own user config table. The config table holds one row per entity–function pair.
 * addBizEntity writes a row with no function columns, the first addBizFunction fills that row in,
 * and later calls insert extra rows that copy the entity columns. Entity reads use SELECT DISTINCT
 * over the entity columns only, which collapses those repeated rows back to one per entity.
 */
package com.telrifen.commons.authorization.settings.biz.dao.impl;

import com.telrifen.commons.authorization.AuthorizationConfig;
import com.telrifen.commons.authorization.builder.SQL;
import com.telrifen.commons.authorization.settings.biz.dao.BizSettingsDao;
import com.telrifen.commons.authorization.settings.biz.entity.BizEntity;
import com.telrifen.commons.authorization.settings.biz.entity.BizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.CtrlUnitBizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;
import com.telrifen.commons.entity.core.CtrlUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class BizSettingsJdbcTemplateDaoImpl implements BizSettingsDao {
    /**
     * Runs every statement here; positional parameters are bound in the order they were added to
     * each parameter list.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Maps a domain code to the config and user config table names used by every method.
     */
    @Autowired
    private AuthorizationConfig authorizationConfig;

    @Override
    public void addBizEntity(BizEntity bizEntity) {
        // Columns and values are appended in step, so params must be filled in the same order as
        // INTO_COLUMNS.
        List<Object> params = new ArrayList<>();
        SQL sql = new SQL().INSERT_INTO(authorizationConfig.getAttrConfigTableName(bizEntity.getBizDomainCode()))
                .INTO_COLUMNS("CONFIG_ID", "BIZ_DOMAIN_CODE", "BIZ_ENTITY_ID", "BIZ_ENTITY_NAME")
                .INTO_VALUES("?", "?", "?", "?");
        // CONFIG_ID and BIZ_ENTITY_ID each get a fresh random UUID; any id already set on
        // bizEntity is not used by this insert.
        params.add(UUID.randomUUID().toString());
        params.add(bizEntity.getBizDomainCode());
        params.add(UUID.randomUUID().toString());
        params.add(bizEntity.getBizEntityName());
        // Optional columns are added only when the value is neither null nor empty, so a missing
        // code leaves the column out of the insert instead of binding null.
        if (bizEntity.getBizEntityCode() != null && !"".equals(bizEntity.getBizEntityCode())) {
            sql.INTO_COLUMNS("BIZ_ENTITY_CODE").INTO_VALUES("?");
            params.add(bizEntity.getBizEntityCode());
        }
        if (bizEntity.getBizEntityTreeType() != null && !"".equals(bizEntity.getBizEntityTreeType())) {
            sql.INTO_COLUMNS("BIZ_ENTITY_TREE_TYPE").INTO_VALUES("?");
            params.add(bizEntity.getBizEntityTreeType());
        }
        jdbcTemplate.update(sql.toString(), params.toArray(new Object[] {}));
    }

    @Override
    public void updateBizEntity(BizEntity bizEntity) {
        // Only the name changes, and rows are matched by BIZ_ENTITY_ID, so every function row of
        // the entity gets the new name too.
        String sql = new SQL().UPDATE(authorizationConfig.getAttrConfigTableName(bizEntity.getBizDomainCode()))
                .SET("BIZ_ENTITY_NAME=?").WHERE("BIZ_ENTITY_ID=?").toString();
        jdbcTemplate.update(sql, bizEntity.getBizEntityName(), bizEntity.getId());
    }

    /**
     * Prints the text the builder produces for a sample select with a left join; no database is
     * touched.
     */
    public static void main(String[] args) {
        System.out.println(
                new SQL().SELECT_DISTINCT("a", "b").FROM("ta t").LEFT_OUTER_JOIN("tb y", " on ta.a=tb.a").WHERE("ta.a=tb.b").toString());
    }

    @Override
    public void deleteBizEntity(String[] bizEntityIds, String domainCode) {
        // The placeholder holds a single id and the statement runs once per id, removing all rows
        // in the domain's table that share that BIZ_ENTITY_ID.
        String sql = new SQL().DELETE_FROM(authorizationConfig.getAttrConfigTableName(domainCode)).WHERE("BIZ_ENTITY_ID in (?)")
                .toString();
        Arrays.stream(bizEntityIds).forEach(bizEntityId -> {
            jdbcTemplate.update(sql, bizEntityId);
        });
    }

    @Override
    public List<BizEntity> listBizEntity(String domainCode) {
        // DISTINCT over the entity columns alone yields one row per entity even when several
        // function rows repeat them; BeanPropertyRowMapper fills BizEntity through the camelCase
        // aliases.
        String sql = new SQL()
                .SELECT_DISTINCT("BIZ_DOMAIN_CODE as bizDomainCode", "BIZ_ENTITY_ID as bizEntityId",
                        "BIZ_ENTITY_CODE as bizEntityCode", "BIZ_ENTITY_NAME as bizEntityName",
                        "BIZ_ENTITY_TREE_TYPE as bizEntityTreeType")
                .FROM(authorizationConfig.getAttrConfigTableName(domainCode)).WHERE("BIZ_DOMAIN_CODE=?").toString();

        return jdbcTemplate.query(sql, new Object[] { domainCode },
                new BeanPropertyRowMapper<>(BizEntity.class));
    }

    @Override
    public BizEntity getBizEntity(String bizEntityId, String domainCode) {
        String sql = new SQL()
                .SELECT_DISTINCT("BIZ_DOMAIN_CODE as bizDomainCode", "BIZ_ENTITY_ID as bizEntityId",
                        "BIZ_ENTITY_CODE as bizEntityCode", "BIZ_ENTITY_NAME as bizEntityName",
                        "BIZ_ENTITY_TREE_TYPE as bizEntityTreeType")
                .FROM(authorizationConfig.getAttrConfigTableName(domainCode)).WHERE("BIZ_ENTITY_ID=?").toString();

        // queryForObject expects exactly one row: Spring throws when the id matches nothing, or
        // when the entity columns differ between its rows so that DISTINCT leaves more than one.
        return jdbcTemplate.queryForObject(sql, new Object[] {bizEntityId},
                new BeanPropertyRowMapper<>(BizEntity.class));
    }

    @Override
    public void addBizFunction(BizFunction bizFunction) {
        // Reads the entity's existing rows to choose between filling in its placeholder row and
        // inserting a new one.
        List<BizFunction> funcs = this.listBizFunction(bizFunction.getBizEntityId(), bizFunction.getBizDomainCode());

        // Example: a fresh entity has one row with an empty FUNC_CODE, so the first function
        // updates that row; the second call finds one row that has a code and inserts; the third
        // finds two rows and inserts.
        if (funcs != null && funcs.size() == 1) {
            BizFunction func = funcs.get(0);
            String funcCode = func.getFuncCode();
            if (funcCode == null || "".equals(funcCode)) {
                func.setFuncCode(bizFunction.getFuncCode());
                func.setFuncName(bizFunction.getFuncName());
                func.setAttributeText(bizFunction.getAttributeText());
                func.setOperationText(bizFunction.getOperationText());
                String updateSql = new SQL().UPDATE(authorizationConfig.getAttrConfigTableName(func.getBizDomainCode()))
                        .SET("FUNC_NAME=?", "FUNC_CODE=?", "OPERATION_TEXT=?", "ATTRIBUTE_TEXT=?").WHERE("CONFIG_ID=?")
                        .toString();
                jdbcTemplate.update(updateSql, func.getFuncName(), func.getFuncCode(), func.getOperationText(),
                        func.getAttributeText(), func.getConfigId());
                // Returning here reuses the placeholder row, so no second row is inserted for the
                // same function.
                return;
            }
        }

        // The new row copies domain, entity id, code, name and tree type from the first row
        // returned, so only the function columns come from bizFunction.
        BizFunction bizFunc = funcs.get(0);

        String sql = new SQL().INSERT_INTO(authorizationConfig.getAttrConfigTableName(bizFunc.getBizDomainCode())).INTO_COLUMNS(
                "CONFIG_ID", "BIZ_DOMAIN_CODE", "BIZ_ENTITY_ID", "BIZ_ENTITY_CODE", "BIZ_ENTITY_NAME", "BIZ_ENTITY_TREE_TYPE")
                .INTO_COLUMNS("FUNC_NAME", "FUNC_CODE", "OPERATION_TEXT", "ATTRIBUTE_TEXT")
                .INTO_VALUES("?", "?", "?", "?", "?", "?").INTO_VALUES("?", "?", "?", "?").toString();
        // Values follow the ten columns above in order: a fresh CONFIG_ID, the five copied entity
        // values, then the four function values.
        List<Object> params = Stream.of(UUID.randomUUID().toString(), bizFunc.getBizDomainCode(), bizFunc.getBizEntityId(),
                bizFunc.getBizEntityCode(), bizFunc.getBizEntityName(), bizFunc.getBizEntityTreeType(), bizFunction.getFuncName(),
                bizFunction.getFuncCode(), bizFunction.getOperationText(), bizFunction.getAttributeText())
                .collect(Collectors.toList());
        jdbcTemplate.update(sql, params.toArray());
    }

    @Override
    public void deleteBizFunction(String[] bizFunctionIds, String domainCode) {
        String sql = new SQL().DELETE_FROM(authorizationConfig.getAttrConfigTableName(domainCode)).WHERE("CONFIG_ID = ?")
                .toString();
        // Runs one delete per id, each matching a single CONFIG_ID row.
        Arrays.stream(bizFunctionIds).forEach(bizFunctionId -> jdbcTemplate.update(sql, bizFunctionId));
    }

    @Override
    public List<BizFunction> listBizFunction(String bizEntityId, String domainCode) {
        // Returns every row of the entity, including the one without function columns, with
        // CONFIG_ID so callers can address a specific row; attribute and operation texts are not
        // selected and stay null.
        String sql = new SQL()
                .SELECT_DISTINCT("CONFIG_ID as configId", "BIZ_DOMAIN_CODE as bizDomainCode", "BIZ_ENTITY_ID as bizEntityId",
                        "BIZ_ENTITY_CODE as bizEntityCode", "BIZ_ENTITY_NAME as bizEntityName",
                        "BIZ_ENTITY_TREE_TYPE as bizEntityTreeType", "FUNC_NAME as funcName", "FUNC_CODE as funcCode")
                .FROM(authorizationConfig.getAttrConfigTableName(domainCode)).WHERE("BIZ_DOMAIN_CODE=?", "BIZ_ENTITY_ID=?")
                .toString();

        List<BizFunction> bizFunctions = jdbcTemplate.query(sql, new Object[] { domainCode, bizEntityId },
                new BeanPropertyRowMapper<>(BizFunction.class));

        return bizFunctions;
    }

    @Override
    public List<BizFunction> listBizFunction(String[] bizFunctionIds, String domainCode) {
        // Builds one placeholder per id for the IN list; params starts with domainCode to match
        // the first WHERE condition.
        String param = "";
        List<Object> params = new ArrayList<>();
        params.add(domainCode);
        for (int i = 0; i < bizFunctionIds.length; i++) {
            param += ",?";
            params.add(bizFunctionIds[i]);
        }
        // Drops the leading comma, e.g. two ids give ",?,?" and then "?,?"; bizFunctionIds must be
        // non-empty, as substring(1) on an empty string throws.
        param = param.substring(1);
        String sql = new SQL()
                .SELECT_DISTINCT("CONFIG_ID as configId", "BIZ_DOMAIN_CODE as bizDomainCode", "BIZ_ENTITY_ID as bizEntityId",
                        "BIZ_ENTITY_CODE as bizEntityCode", "BIZ_ENTITY_NAME as bizEntityName",
                        "BIZ_ENTITY_TREE_TYPE as bizEntityTreeType", "FUNC_NAME as funcName", "FUNC_CODE as funcCode")
                .FROM(authorizationConfig.getAttrConfigTableName(domainCode)).WHERE("BIZ_DOMAIN_CODE=?", "CONFIG_ID in (" + param + ")")
                .toString();

        List<BizFunction> bizFunctions = jdbcTemplate.query(sql, params.toArray(),
                new BeanPropertyRowMapper<>(BizFunction.class));

        return bizFunctions;
    }

    @Override
    public void updateBizFunction(BizFunction bizFunction) {
        SQL sql = new SQL().UPDATE(authorizationConfig.getAttrConfigTableName(bizFunction.getBizDomainCode()));
        List<Object> params = new ArrayList<>();

        // Only non-empty texts are set, so passing null or an empty string keeps the stored value.
        if (bizFunction.getAttributeText() != null && !"".equals(bizFunction.getAttributeText())) {
            sql.SET("ATTRIBUTE_TEXT=?");
            params.add(bizFunction.getAttributeText());
        }

        if (bizFunction.getOperationText() != null && !"".equals(bizFunction.getOperationText())) {
            sql.SET("OPERATION_TEXT=?");
            params.add(bizFunction.getOperationText());
        }
        // CONFIG_ID is added last because its placeholder comes after all the SET placeholders.
        sql.WHERE("CONFIG_ID=?");
        params.add(bizFunction.getConfigId());

        jdbcTemplate.update(sql.toString(), params.toArray());

    }


    @Override
    public BizFunction getBizFunction(String id, String domainCode) {
        // Unlike the list queries, this one also reads ATTRIBUTE_TEXT and OPERATION_TEXT.
        String sql = new SQL()
                .SELECT_DISTINCT("CONFIG_ID as configId", "BIZ_DOMAIN_CODE as bizDomainCode", "BIZ_ENTITY_ID as bizEntityId",
                        "BIZ_ENTITY_CODE as bizEntityCode", "BIZ_ENTITY_NAME as bizEntityName",
                        "BIZ_ENTITY_TREE_TYPE as bizEntityTreeType", "FUNC_NAME as funcName", "FUNC_CODE as funcCode",
                        "ATTRIBUTE_TEXT as attributeText", "OPERATION_TEXT as operationText")
                .FROM(authorizationConfig.getAttrConfigTableName(domainCode)).WHERE("CONFIG_ID=?").toString();
        return jdbcTemplate.queryForObject(sql, new Object[] { id },
                new BeanPropertyRowMapper<>(BizFunction.class));
    }

    @Override
    public void addBizFunctionToUser(CtrlUnitBizFunction ctrlUnitBizFunction) {
        List<CtrlUnit> ctrlUnits = ctrlUnitBizFunction.getCtrlUnits();
        List<BizFunction> bizFunctions = ctrlUnitBizFunction.getBizFunctions();
        List<Object[]> params = new ArrayList<>();
        // Grants every function to every control unit as a cross product, one row per pair, e.g. 2
        // units and 3 functions give 6 rows.
        ctrlUnits.forEach(ctrlUnit -> {
            bizFunctions.forEach(function -> {
                List<Object> param = new ArrayList<>();
                param.add(UUID.randomUUID().toString());
                param.add(ctrlUnit.getUserId());
                param.add(ctrlUnit.getOrganizationId());
                param.add(ctrlUnit.getPositionId());
                // Attribute and operation texts come from the function objects passed in, so each
                // grant row holds its own texts alongside the CONFIG_ID it links to.
                param.add(function.getAttributeText());
                param.add(function.getOperationText());
                param.add(function.getConfigId());
                params.add(param.toArray());
            });
        });

        SQL sql = new SQL()
                .INSERT_INTO(authorizationConfig.getUserAttrConfigTableName(ctrlUnitBizFunction.getDomainCode())).INTO_COLUMNS(
                        "USER_CONFIG_ID", "USER_ID", "ORGANIZATION_ID", "POSITION_ID", "ATTRIBUTE_TEXT", "OPERATION_TEXT", "CONFIG_ID")
                .INTO_VALUES("?", "?", "?", "?", "?", "?", "?");
        // Sends all rows as one batch, executing the insert once per parameter array.
        jdbcTemplate.batchUpdate(sql.toString(), params);
    }

    @Override
    public List<UserBizFunction> listUserBizFunction(String domainCode) {
        // The left join keeps grants whose CONFIG_ID has no config row, with funcCode and funcName
        // then null; there is no WHERE, so every grant in the domain's user table is returned.
        SQL sql = new SQL()
                .SELECT_DISTINCT("au.USER_CONFIG_ID as userConfigId", "au.USER_ID as userId", "au.CONFIG_ID as configId",
                        "au.ORGANIZATION_ID as organizationId", "au.POSITION_ID as positionId", "aa.FUNC_CODE as funcCode",
                        "aa.FUNC_NAME as funcName", "au.ATTRIBUTE_TEXT as attributeText", "au.OPERATION_TEXT as operationText")
                .FROM(authorizationConfig.getUserAttrConfigTableName(domainCode) + " au").LEFT_OUTER_JOIN(
                        authorizationConfig.getAttrConfigTableName(domainCode) + " aa on au.CONFIG_ID = aa.CONFIG_ID");
        return jdbcTemplate.query(sql.toString(), new BeanPropertyRowMapper<>(UserBizFunction.class));
    }
}
