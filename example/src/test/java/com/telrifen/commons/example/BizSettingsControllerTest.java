/*
 * Runs the /bizSettings HTTP endpoints end to end through MockMvc in a full Spring Boot context.
 * Every request goes through call, which adds biz code DEMO, requires HTTP 200 and reply code
 * "2000", and returns only the data node. find then picks rows out of listed results by field
 * value. JdbcTemplate looks at the stored table directly. The test methods share one context, and
 * each uses its own codes and ids, such as ORD, E-FUNC and u-grant, so counts asserted in one
 * method don't include rows written by another.
 */
package com.telrifen.commons.example;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.ServletException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest
@AutoConfigureMockMvc
class BizSettingsControllerTest {

    /**
     * Holds one group "g" with two attributes: "no" is shown in form and table and can be queried,
     * while "memo" appears only in the form. The grant test's expected counts of 2, 1 and 1 come
     * from this split.
     */
    private static final String ATTRIBUTES = "[{\"groupCode\":\"g\",\"groupType\":\"main\",\"attributes\":["
            + "{\"attrCode\":\"no\",\"showForm\":true,\"showTable\":true,\"query\":true},{\"attrCode\":\"memo\",\"showForm\":true}]}]";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Any status other than 200, or any reply code other than "2000", fails the calling test at
     * once.
     */
    private JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        String body = mockMvc.perform(request.header("auth.bizCode", "DEMO").contentType(MediaType.APPLICATION_JSON))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        JsonNode reply = objectMapper.readTree(body);
        assertEquals("2000", reply.get("code").asText());
        return reply.get("data");
    }

    /**
     * Returns the first node whose field text equals the value, or null. Every node must contain
     * the field, because Jackson's get returns null for a missing field and asText on that null
     * throws.
     */
    private JsonNode find(JsonNode list, String field, String value) {
        for (JsonNode node : list) {
            if (value.equals(node.get(field).asText())) {
                return node;
            }
        }
        return null;
    }

    @Test
    void refusesRequestsWithoutAValidBizCode() {
        // A missing header and a code containing ';' both make perform throw a ServletException
        // instead of returning a response.
        assertThrows(ServletException.class, () -> mockMvc.perform(get("/bizSettings/listBizEntity")));
        assertThrows(ServletException.class,
                () -> mockMvc.perform(get("/bizSettings/listBizEntity").header("auth.bizCode", "DEMO;DROP")));
    }

    @Test
    void addsUpdatesListsAndDeletesBizEntities() throws Exception {
        // Only ORD is given a tree type; DRAFT omits it.
        call(post("/bizSettings/addBizEntity?title=Orders&bizEntityCode=ORD&bizEntityTreeType=1"));
        call(post("/bizSettings/addBizEntity?title=Drafts&bizEntityCode=DRAFT"));
        // Reading the table directly shows that DEMO's entities are stored in KAA_DEMO_ENTITY. The
        // domain code is filled in from the header, since the request didn't set one.
        assertEquals("DEMO", jdbcTemplate.queryForObject(
                "SELECT BIZ_DOMAIN_CODE FROM KAA_DEMO_ENTITY WHERE BIZ_ENTITY_CODE='ORD'", String.class));
        JsonNode orders = find(call(get("/bizSettings/listBizEntity")), "bizEntityCode", "ORD");
        assertEquals("1", orders.get("bizEntityTreeType").asText());
        String draftId = find(call(get("/bizSettings/listBizEntity")), "bizEntityCode", "DRAFT").get("bizEntityId").asText();

        call(put("/bizSettings/updateBizEntity?id=" + orders.get("bizEntityId").asText() + "&title=Sales"));
        // The ids are comma-separated. "none" matches no row, yet the delete still returns code
        // "2000".
        call(delete("/bizSettings/deleteBizEntity?ids=" + draftId + ",none"));

        JsonNode entities = call(get("/bizSettings/listBizEntity"));
        assertEquals("Sales", find(entities, "bizEntityCode", "ORD").get("bizEntityName").asText());
        assertNull(find(entities, "bizEntityCode", "DRAFT"));
    }

    @Test
    void addsListsUpdatesAndDeletesBizFunctions() throws Exception {
        call(post("/bizSettings/addBizFunc?bizEntityId=E-FUNC&funcCode=VIEW&title=View"));
        call(post("/bizSettings/batchAddBizFunc").content(
                "[{\"bizEntityId\":\"E-FUNC\",\"funcCode\":\"EDIT\"},{\"bizEntityId\":\"E-FUNC\",\"funcCode\":\"DROP\"}]"));
        JsonNode functions = call(get("/bizSettings/listBizFunc?bizEntityId=E-FUNC"));
        // There are three functions: one from the single add and two from the batch.
        assertEquals(3, functions.size());
        String view = find(functions, "funcCode", "VIEW").get("configId").asText();
        String edit = find(functions, "funcCode", "EDIT").get("configId").asText();

        call(delete("/bizSettings/deleteBizFunc?ids=" + find(functions, "funcCode", "DROP").get("configId").asText()));
        assertEquals(2, call(get("/bizSettings/listBizFunc?bizEntityId=E-FUNC")).size());
        // listBizFuncByIds takes comma-separated config ids and returns the two remaining
        // functions.
        assertEquals(2, call(get("/bizSettings/listBizFuncByIds?bizFunctionIds=" + view + "," + edit)).size());

        call(put("/bizSettings/updateBizFunc").content("{\"configId\":\"" + view
                + "\",\"operations\":[{\"optCode\":\"open\"}],\"attributeGroups\":" + ATTRIBUTES + "}"));
        JsonNode function = call(get("/bizSettings/getBizFunc?id=" + view));
        assertEquals("View", function.get("funcName").asText());
        assertEquals("open", function.get("operations").get(0).get("optCode").asText());
        assertEquals("memo", function.get("attributeGroups").get(0).get("attributes").get(1).get("attrCode").asText());
    }

    @Test
    void grantsFunctionsToCtrlUnitsAndSplitsTheirAttributes() throws Exception {
        // Grants function C-GRANT, with one operation and the ATTRIBUTES groups, to user u-grant
        // in domain DEMO.
        call(post("/bizSettings/ctrlUnitBizFunction").content("{\"domainCode\":\"DEMO\",\"ctrlUnits\":[{\"userId\":\"u-grant\"}],"
                + "\"bizFunctions\":[{\"configId\":\"C-GRANT\",\"operations\":[{\"optCode\":\"open\"}],\"attributeGroups\":" + ATTRIBUTES + "}]}"));

        // getFunctionAttrs splits the granted groups. formLayout keeps both form attributes and
        // list keeps only the table one, "no". searchList flattens the attributes that can be
        // queried, and operatorList carries the operations.
        JsonNode attrs = call(get("/bizSettings/getFunctionAttrs?userId=u-grant&configId=C-GRANT"));
        assertEquals(2, attrs.get("formLayout").get(0).get("attributes").size());
        assertEquals(1, attrs.get("list").get(0).get("attributes").size());
        assertEquals("no", attrs.get("searchList").get(0).get("attrCode").asText());
        assertEquals("open", attrs.get("operatorList").get(0).get("optCode").asText());

        // A user without the grant still gets code "2000", but formLayout comes back as JSON null.
        assertTrue(call(get("/bizSettings/getFunctionAttrs?userId=u-other&configId=C-GRANT")).get("formLayout").isNull());
    }

    @Test
    void documentsTheBizSettingsApi() throws Exception {
        // The expected 13 paths equal the number of distinct /bizSettings endpoints called in this
        // class.
        String docs = mockMvc.perform(get("/v2/api-docs")).andReturn().getResponse().getContentAsString();
        JsonNode paths = objectMapper.readTree(docs).get("paths");
        assertEquals(13, paths.size());
        assertTrue(paths.has("/bizSettings/getFunctionAttrs"));
    }
}
