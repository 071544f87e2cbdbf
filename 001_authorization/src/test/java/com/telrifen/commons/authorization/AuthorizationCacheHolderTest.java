/*
 * Checks that AuthorizationCacheHolder refuses reads with an AuthorizationException until some
 * domain has been loaded, that an empty load is enough to allow reads, and that a second load for
 * a domain already loaded changes nothing. The holder is reached only through static calls, so the
 * first assertion holds only if nothing earlier in the same JVM has loaded a domain.
 */
package com.telrifen.commons.authorization;

import com.telrifen.commons.authorization.exception.AuthorizationException;
import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class AuthorizationCacheHolderTest {

    /**
     * Sets config "C1", which every lookup below uses with the user id.
     */
    private UserBizFunction userFunction(String userId) {
        UserBizFunction function = new UserBizFunction();
        function.setUserId(userId);
        function.setConfigId("C1");
        return function;
    }

    @Test
    void refusesReadsUntilLoadedAndLoadsADomainOnce() {
        assertThrows(AuthorizationException.class, () -> AuthorizationCacheHolder.getUserBizFunction("u1", "C1"));
        AuthorizationCacheHolder.initUserBizFunctionCache(Collections.emptyList(), "EMPTY");
        assertNull(AuthorizationCacheHolder.getUserBizFunction("u1", "C1"));

        UserBizFunction first = userFunction("u1");
        AuthorizationCacheHolder.initUserBizFunctionCache(Collections.singletonList(first), "D");
        // This second load for domain "D" carries u2. The test expects u1's entry to remain and u2
        // to be absent, so the holder keeps the first list loaded for a domain and ignores later
        // ones.
        AuthorizationCacheHolder.initUserBizFunctionCache(Collections.singletonList(userFunction("u2")), "D");
        assertSame(first, AuthorizationCacheHolder.getUserBizFunction("u1", "C1"));
        assertNull(AuthorizationCacheHolder.getUserBizFunction("u2", "C1"));
    }
}
