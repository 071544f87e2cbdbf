/*
 * Keeps operation and attribute-group lists in two forms, parsed lists and their JSON text, with
 * the list fields marked as not being table columns. Each getter returns the form already set and
 * otherwise converts from the other form with Jackson, wrapping any parse or write failure in a
 * RuntimeException. Converted values are never stored back, so each call on an unset side converts
 * again.
 */
package com.telrifen.commons.authorization.settings.biz.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrifen.commons.entity.control.AttributeGroup;
import com.telrifen.commons.entity.control.Operation;
import lombok.Data;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 操作列表与属性列表的Json存储基类
 * </p>
 */
@Data
public class BaseClob {
    /**
     * 操作列表Json
     */
    private String operationText;
    /**
     * 属性列表Json
     */
    private String attributeText;
    /**
     * 操作列表
     */
    @TableField(exist = false)
    private List<Operation> operations;
    /**
     * 属性列表
     */
    @TableField(exist = false)
    private List<AttributeGroup> attributeGroups;

    public List<Operation> getOperations() {
        if (operations != null) {
            return operations;
        } else if (operationText != null && !"".equals(operationText)) {
            try {
                Operation[] arr = new ObjectMapper().readValue(operationText, Operation[].class);
                // Arrays.asList gives a fixed-size list backed by the parsed array, so callers
                // cannot add or remove elements.
                return Arrays.asList(arr);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            return operations;
        }
    }

    public List<AttributeGroup> getAttributeGroups() {
        if (attributeGroups != null) {
            return attributeGroups;
        } else if (attributeText != null && !"".equals(attributeText)) {
            try {
                AttributeGroup[] attrs = new ObjectMapper().readValue(attributeText, AttributeGroup[].class);
                return Arrays.asList(attrs);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            return attributeGroups;
        }
    }

    public String getOperationText() {
        if (operationText != null && !"".equals(operationText)) {
            return operationText;
        } else if (operations != null && operations.size() != 0) {
            try {
                return new ObjectMapper().writeValueAsString(operations);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            return operationText;
        }
    }

    public String getAttributeText() {
        if (attributeText != null && !"".equals(attributeText)) {
            return attributeText;
        } else if (attributeGroups != null && attributeGroups.size() != 0) {
            try {
                return new ObjectMapper().writeValueAsString(attributeGroups);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            return attributeText;
        }
    }

    /**
     * Setting the text does not clear the list, so when both are set getOperations still returns
     * the list and ignores this text.
     */
    public void setOperationText(String operationText) {
        this.operationText = operationText;
    }

    public void setAttributeText(String attributeText) {
        this.attributeText = attributeText;
    }

    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }

    public void setAttributeGroups(List<AttributeGroup> attributeGroups) {
        this.attributeGroups = attributeGroups;
    }
}
