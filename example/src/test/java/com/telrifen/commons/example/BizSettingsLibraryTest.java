/*
 * Calls BizSettingsService and BizSettingsDao directly, always with domain "DEMO". One test reads
 * the user function cache. The other takes a new entity through add and update, then adds, lists,
 * updates and grants functions, and finally deletes them. Each step is checked through the DAO's
 * own reads.
 */
package com.telrifen.commons.example;

import com.telrifen.commons.authorization.settings.biz.dao.BizSettingsDao;
import com.telrifen.commons.authorization.settings.biz.entity.BizEntity;
import com.telrifen.commons.authorization.settings.biz.entity.BizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.CtrlUnitBizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;
import com.telrifen.commons.authorization.settings.biz.service.BizSettingsService;
import com.telrifen.commons.entity.control.AttributeGroup;
import com.telrifen.commons.entity.control.Operation;
import com.telrifen.commons.entity.core.CtrlUnit;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The library's own calls, through the beans of the example application; src/test/resources/data.sql
 * puts a user function of u1 into KAU_DEMO_FUNCTION before the context starts.
 */
@SpringBootTest
class BizSettingsLibraryTest {

    @Autowired
    private BizSettingsService bizSettingsService;

    @Autowired
    private BizSettingsDao bizSettingsDao;

    @Test
    void loadsTheUserFunctionCacheAtStart() {
        // u2 has no row, so the service returns null rather than throwing.
        assertEquals("open", bizSettingsService.getUserBizFunction("u1", "C-CACHED").getOperations().get(0).getOptCode());
        assertNull(bizSettingsService.getUserBizFunction("u2", "C-CACHED"));
    }

    /**
     * The function's single operation is funcCode plus "-open", so "IN" gives "IN-open". Later
     * assertions follow these names through the update and the grant.
     */
    private BizFunction function(String entityId, String funcCode) {
        BizFunction function = new BizFunction();
        function.setBizEntityId(entityId);
        function.setBizDomainCode("DEMO");
        function.setFuncCode(funcCode);
        Operation operation = new Operation();
        operation.setOptCode(funcCode + "-open");
        function.setOperations(Collections.singletonList(operation));
        return function;
    }

    /**
     * Lists DEMO's entities and matches on code. It returns null when none matches, which the
     * final assertion relies on.
     */
    private BizEntity findEntity(String entityCode) {
        return bizSettingsDao.listBizEntity("DEMO").stream()
                .filter(e -> entityCode.equals(e.getBizEntityCode())).findFirst().orElse(null);
    }

    @Test
    void keepsEntitiesFunctionsAndGrantsInTheDomainsFunctionTables() {
        BizEntity entity = new BizEntity();
        entity.setBizDomainCode("DEMO");
        entity.setBizEntityName("Stock");
        entity.setBizEntityCode("STK");
        entity.setBizEntityTreeType("1");
        bizSettingsDao.addBizEntity(entity);
        // The stored id is copied onto the entity before updateBizEntity, which is given the same
        // object with a new name.
        String entityId = findEntity("STK").getBizEntityId();
        entity.setBizEntityId(entityId);
        entity.setBizEntityName("Stores");
        bizSettingsDao.updateBizEntity(entity);
        BizEntity stored = bizSettingsDao.getBizEntity(entityId, "DEMO");
        assertEquals("Stores", stored.getBizEntityName());
        assertEquals("1", stored.getBizEntityTreeType());

        bizSettingsDao.addBizFunction(function(entityId, "IN"));
        assertEquals(1, bizSettingsDao.listBizFunction(entityId, "DEMO").size());
        bizSettingsDao.addBizFunction(function(entityId, "OUT"));
        List<BizFunction> functions = bizSettingsDao.listBizFunction(entityId, "DEMO");
        assertEquals(2, functions.size());
        // function() never sets a tree type, yet every listed function reports the entity's "1",
        // so listBizFunction fills it from the entity.
        functions.forEach(f -> assertEquals("1", f.getBizEntityTreeType()));
        assertEquals("Stores", bizSettingsDao.getBizEntity(entityId, "DEMO").getBizEntityName());
        // With two functions added, the entity still appears only once in listBizEntity.
        assertEquals(1, bizSettingsDao.listBizEntity("DEMO").stream().filter(e -> entityId.equals(e.getBizEntityId())).count());
        String in = functions.stream().filter(f -> "IN".equals(f.getFuncCode())).findFirst().get().getConfigId();
        String out = functions.stream().filter(f -> "OUT".equals(f.getFuncCode())).findFirst().get().getConfigId();
        // This array overload selects by config ids, and both in and out are found.
        assertEquals(2, bizSettingsDao.listBizFunction(new String[] {in, out}, "DEMO").size());

        AttributeGroup group = new AttributeGroup();
        group.setGroupCode("main");
        BizFunction update = new BizFunction(out, "DEMO", null, null);
        update.setAttributeGroups(Collections.singletonList(group));
        bizSettingsDao.updateBizFunction(update);
        assertEquals("main", bizSettingsDao.getBizFunction(out, "DEMO").getAttributeGroups().get(0).getGroupCode());
        assertEquals("OUT-open", bizSettingsDao.getBizFunction(out, "DEMO").getOperations().get(0).getOptCode());

        CtrlUnit unit = new CtrlUnit();
        unit.setUserId("u-dao");
        CtrlUnitBizFunction grant = new CtrlUnitBizFunction();
        grant.setDomainCode("DEMO");
        grant.setCtrlUnits(Collections.singletonList(unit));
        // The grant takes the stored IN function, so the user row gets in's config id and its
        // "IN-open" operation.
        grant.setBizFunctions(Collections.singletonList(bizSettingsDao.getBizFunction(in, "DEMO")));
        bizSettingsDao.addBizFunctionToUser(grant);
        UserBizFunction granted = bizSettingsDao.listUserBizFunction("DEMO").stream()
                .filter(u -> "u-dao".equals(u.getUserId())).findFirst().get();
        assertEquals(in, granted.getConfigId());
        assertEquals("IN-open", granted.getOperations().get(0).getOptCode());

        // Deleting OUT by config id leaves one function, and deleting the entity then removes STK
        // from the listing.
        bizSettingsDao.deleteBizFunction(new String[] {out}, "DEMO");
        assertEquals(1, bizSettingsDao.listBizFunction(entityId, "DEMO").size());
        bizSettingsDao.deleteBizEntity(new String[] {entityId}, "DEMO");
        assertNull(findEntity("STK"));
    }
}
