/*
 * Runs AuthorizationTableNameParser with an AuthorizationTableNameHandler inside
 * AuthorizationFilter, so each parse sees the request's auth.bizCode header. The expected output
 * shows how placeholders map to tables. With code HR, @@BIZ_FUNCTION@@ becomes KAA_HR_FUNCTION and
 * @@USER_BIZ_FUNCTION@@ becomes KAU_HR_FUNCTION. With code DEMO, @@BIZ_ENTITY@@ becomes
 * KAA_DEMO_ENTITY.
 */
package com.telrifen.commons.authorization;

import com.telrifen.commons.authorization.mp.handler.AuthorizationTableNameHandler;
import com.telrifen.commons.authorization.mp.parser.AuthorizationTableNameParser;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AuthorizationConfigTest {

    private final AuthorizationConfig config = new AuthorizationConfig();

    private final AuthorizationTableNameParser parser =
            new AuthorizationTableNameParser().setTableNameHandler(new AuthorizationTableNameHandler(config));

    /**
     * The parse sits in the chain lambda so that it runs while the filter is handling a request
     * with the header. The lambda can't return a value, so the result leaves through the map,
     * keyed by the code.
     */
    private String parseFor(String bizCode, String sql) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("auth.bizCode", bizCode);
        Map<String, String> parsed = new HashMap<>();
        // The MetaObject argument is null, so the name rewrite here depends only on the SQL text
        // and the filtered request.
        new AuthorizationConfig.AuthorizationFilter().doFilter(request, new MockHttpServletResponse(),
                (req, res) -> parsed.put(bizCode, parser.parser(null, sql).getSql()));
        return parsed.get(bizCode);
    }

    @Test
    void routesPlaceholderTablesByTheRequestsBizCode() throws Exception {
        assertEquals("SELECT BIZ_ENTITY_ID FROM KAA_DEMO_ENTITY WHERE BIZ_ENTITY_ID=?",
                parseFor("DEMO", "SELECT BIZ_ENTITY_ID FROM @@BIZ_ENTITY@@ WHERE BIZ_ENTITY_ID=?"));
        assertEquals("DELETE FROM KAA_HR_FUNCTION WHERE (config_id IN (?))",
                parseFor("HR", "DELETE FROM @@BIZ_FUNCTION@@ WHERE (config_id IN (?))"));
        assertEquals("INSERT INTO KAU_HR_FUNCTION (user_id) VALUES (?)",
                parseFor("HR", "INSERT INTO @@USER_BIZ_FUNCTION@@ (user_id) VALUES (?)"));
        // SQL without a placeholder comes back unchanged.
        assertEquals("SELECT a FROM OTHER_TABLE", parseFor("HR", "SELECT a FROM OTHER_TABLE"));
    }
}
