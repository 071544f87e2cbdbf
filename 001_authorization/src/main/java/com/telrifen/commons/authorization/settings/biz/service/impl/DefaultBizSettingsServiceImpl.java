/*
 * Implements business settings as thin calls on three repositories, each handed a query wrapper
 * whose column names choose the rows. At startup it also seeds AuthorizationCacheHolder per
 * configured domain from BizSettingsDao. Single-user lookups by function key read that cache,
 * while every write and every list query goes to the repositories. Nothing in this class refreshes
 * the cache after a write, so the cache and the tables can differ until something outside this
 * class updates them.
 */
package com.telrifen.commons.authorization.settings.biz.service.impl;

import com.telrifen.commons.authorization.AuthorizationCacheHolder;
import com.telrifen.commons.authorization.AuthorizationConfig;
import com.telrifen.commons.authorization.settings.biz.dao.BizEntityRepository;
import com.telrifen.commons.authorization.settings.biz.dao.BizFunctionRepository;
import com.telrifen.commons.authorization.settings.biz.dao.BizSettingsDao;
import com.telrifen.commons.authorization.settings.biz.dao.UserBizFunctionRepository;
import com.telrifen.commons.authorization.settings.biz.entity.BizEntity;
import com.telrifen.commons.authorization.settings.biz.entity.BizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.CtrlUnitBizFunction;
import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;
import com.telrifen.commons.authorization.settings.biz.service.BizSettingsService;
import com.telrifen.jpa.conditions.query.DefaultQueryWrapper;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DefaultBizSettingsServiceImpl implements BizSettingsService {

    @Autowired
    private AuthorizationConfig authorizationConfig;

    @Autowired
    private BizEntityRepository bizEntityRepository;

    @Autowired
    private BizFunctionRepository bizFunctionRepository;

    @Autowired
    private UserBizFunctionRepository userBizFunctionRepository;

    /**
     * Used only by the startup cache load, which reads user business functions one domain at a
     * time.
     */
    @Autowired
    private BizSettingsDao bizSettingsDao;

    /**
     * 启动时加载所配置业务域的用户业务功能缓存
     */
    @PostConstruct
    public void initUserBizFunctionCache() {
        // With no init domains configured, nothing is seeded here, and getUserBizFunction can only
        // return what other code has put in the cache.
        if (authorizationConfig.getInitDomains() != null) {
            // Each domain code is queried and cached separately, so three configured domains mean
            // three DAO calls.
            authorizationConfig.getInitDomains().forEach(domainCode -> AuthorizationCacheHolder
                    .initUserBizFunctionCache(bizSettingsDao.listUserBizFunction(domainCode), domainCode));
        }
    }

    /**
     * 新增业务实体
     *
     * @param bizEntity 业务实体对象
     */
    @Override
    public void addBizEntity(BizEntity bizEntity) {
        bizEntityRepository.insert(bizEntity);
    }

    /**
     * 更新业务实体
     *
     * @param bizEntity 业务实体对象
     */
    @Override
    public void updateBizEntity(BizEntity bizEntity) {
        bizEntityRepository.updateById(bizEntity);
    }

    /**
     * 删除业务实体
     *
     * @param ids 业务实体id
     */
    @Override
    public void deleteBizEntity(String[] ids) {
        DefaultQueryWrapper queryWrapper = new DefaultQueryWrapper();
        // The IN condition matches every row whose biz_entity_id is in the array; business
        // functions that point at these entities are left untouched.
        queryWrapper.in("biz_entity_id", ids);
        bizEntityRepository.delete(queryWrapper);
    }

    @Override
    public List<BizEntity> listBizEntity() {
        // Passing no wrapper sets no conditions, so every business entity row is returned.
        return bizEntityRepository.selectList(null);
    }

    /**
     * 查询业务实体
     *
     * @param id 实体id
     * @return BizEntity 返回实体对象
     */
    @Override
    public BizEntity getBizEntity(String id) {
        return bizEntityRepository.selectById(id);
    }

    /**
     * 新增业务功能
     *
     * @param bizFunction 业务功能
     */
    @Override
    public void addBizFunction(BizFunction bizFunction) {
        bizFunctionRepository.insert(bizFunction);
    }

    /**
     * 删除业务功能
     *
     * @param ids 业务功能id数组
     */
    @Override
    public void deleteBizFunction(String[] ids) {
        DefaultQueryWrapper queryWrapper = new DefaultQueryWrapper();
        // Business functions are keyed by config_id, the same column that
        // listBizFunction(String[]) and listUserBizFunction filter on.
        queryWrapper.in("config_id", ids);
        bizFunctionRepository.delete(queryWrapper);
    }

    /**
     * 根据业务实体id查询业务功能列表
     *
     * @param bizEntityId 业务实体id
     * @return List<BizFunction> 返回业务功能列表
     */
    @Override
    public List<BizFunction> listBizFunction(String bizEntityId) {
        DefaultQueryWrapper queryWrapper = new DefaultQueryWrapper();
        // An equality match on the owning entity, so an id with no functions yields an empty list.
        queryWrapper.eq("biz_entity_id", bizEntityId);
        return bizFunctionRepository.selectList(queryWrapper);
    }

    /**
     * 根据业务功能id查询业务功能列表
     *
     * @param bizFunctionIds 业务功能id数组
     * @return List<BizFunction> 返回业务功能
     */
    @Override
    public List<BizFunction> listBizFunction(String[] bizFunctionIds) {
        DefaultQueryWrapper queryWrapper = new DefaultQueryWrapper();
        queryWrapper.in("config_id", bizFunctionIds);
        return bizFunctionRepository.selectList(queryWrapper);
    }

    /**
     * 更新业务功能
     *
     * @param bizFunction 业务功能对象
     */
    @Override
    public void updateBizFunction(BizFunction bizFunction) {
        bizFunctionRepository.updateById(bizFunction);
    }

    /**
     * 根据业务功能id查询业务功能
     *
     * @param id 业务功能id
     * @return BizFunction 业务功能对象
     */
    @Override
    public BizFunction getBizFunction(String id) {
        return bizFunctionRepository.selectById(id);
    }

    /**
     * 给员工新增业务功能对象
     *
     * @param ctrlUnitBizFunction 员工业务功能对象
     */
    @Override
    public void addBizFunctionToUser(CtrlUnitBizFunction ctrlUnitBizFunction) {
        // Builds the cross product of control units and business functions and inserts one
        // UserBizFunction per pair: two units and three functions give six separate inserts. No
        // duplicate check is made, and an empty list on either side inserts nothing.
        ctrlUnitBizFunction.getCtrlUnits().forEach(u -> {
            ctrlUnitBizFunction.getBizFunctions().stream().map(bf -> new UserBizFunction(u, bf)).forEach(bf -> {
                userBizFunctionRepository.insert(bf);
            });
        });
    }

    @Override
    public UserBizFunction getUserBizFunction(String userId, String bizFuncKey) {
        // Reads only the in-memory cache and never queries userBizFunctionRepository, so rows
        // inserted through addBizFunctionToUser show here only if the cache was loaded or updated
        // with them.
        return AuthorizationCacheHolder.getUserBizFunction(userId, bizFuncKey);
    }

    @Override
    public List<UserBizFunction> listUserBizFunction(String userId, String bizFuncConfigurateId) {
        DefaultQueryWrapper queryWrapper = new DefaultQueryWrapper();
        // Both conditions must match, so this returns one user's assignments of a single business
        // function, read from the repository rather than the cache.
        queryWrapper.eq("user_id", userId);
        queryWrapper.eq("config_id", bizFuncConfigurateId);
        return userBizFunctionRepository.selectList(queryWrapper);
    }
}
