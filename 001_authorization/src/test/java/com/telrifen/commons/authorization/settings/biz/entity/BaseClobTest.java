/*
 * Checks that BizFunction keeps operations and attribute groups both as lists and as JSON text.
 * Setting the lists fills the text getters, and texts given to the four-argument constructor parse
 * back into lists.
 */
package com.telrifen.commons.authorization.settings.biz.entity;

import com.telrifen.commons.entity.control.AttributeGroup;
import com.telrifen.commons.entity.control.Operation;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BaseClobTest {

    @Test
    void convertsBetweenTextAndLists() {
        Operation operation = new Operation();
        operation.setOptCode("open");
        AttributeGroup group = new AttributeGroup();
        group.setGroupCode("main");
        BizFunction fromLists = new BizFunction();
        fromLists.setOperations(Collections.singletonList(operation));
        fromLists.setAttributeGroups(Collections.singletonList(group));
        assertTrue(fromLists.getOperationText().contains("\"optCode\":\"open\""));
        assertTrue(fromLists.getAttributeText().contains("\"groupCode\":\"main\""));

        // The third and fourth arguments are the operation and attribute texts produced above. The
        // round trip is therefore list to JSON to list, ending with optCode "open" and groupCode
        // "main".
        BizFunction fromText = new BizFunction("c1", "DEMO", fromLists.getOperationText(), fromLists.getAttributeText());
        assertEquals("open", fromText.getOperations().get(0).getOptCode());
        assertEquals("main", fromText.getAttributeGroups().get(0).getGroupCode());

        // With nothing set, both the list view and the text view are null, not empty.
        assertNull(new BizFunction().getOperations());
        assertNull(new BizFunction().getAttributeText());
    }
}
