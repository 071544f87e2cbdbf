/*
 * Holds one static map of user business-function entries shared by all callers, keyed by the MD5
 * hex of user id concatenated with config id. initUserBizFunctionCache loads entries once per
 * domain code, and getUserBizFunction throws until some init call has created the map.
 */
package com.telrifen.commons.authorization;

import com.telrifen.commons.authorization.exception.AuthorizationException;
import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.DigestUtils;

public class AuthorizationCacheHolder {

    private static Log logger = LogFactory.getLog(AuthorizationCacheHolder.class);

    private static Map<String ,UserBizFunction> userBizFunctionCache;

    private static List<String> initDomainList = new ArrayList<>();

    public static UserBizFunction getUserBizFunction(String userId , String configId){
        if(userBizFunctionCache == null){
            throw new AuthorizationException("用户业务功能缓存为初始化");
        }
        // The key is built the same way as in initialization, and an unknown user and config pair
        // yields null.
        return userBizFunctionCache.get(DigestUtils.md5DigestAsHex((userId + configId).getBytes()));
    }

    public static void initUserBizFunctionCache(List<UserBizFunction> userBizFunctions , String domainCode){
        if(initDomainList.contains(domainCode)){  //已初始化
            return;
        }
        // The domain is recorded before the list is checked, so a null or empty list still marks
        // it loaded and later calls for that domain are ignored.
        initDomainList.add(domainCode);
        if(userBizFunctionCache == null){
            userBizFunctionCache = new HashMap<>();
        }
        if(userBizFunctions == null || userBizFunctions.size() == 0){
            logger.info("用户业务功能列表为空");
            return;
        }
        userBizFunctions.forEach(ubf->{
            userBizFunctionCache.put(DigestUtils.md5DigestAsHex((ubf.getUserId() + ubf.getConfigId()).getBytes()) , ubf);
        });
    }

}
