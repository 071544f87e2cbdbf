/*
 * Holds one configured function of a business scope: the key is configId, next to the owning
 * entity's id, code, name and tree flag, while the operation and attribute text go through
 * BaseClob. Equality and hash code cover only the fields declared here, so two objects that differ
 * only in that inherited text compare equal.
 */
package com.telrifen.commons.authorization.settings.biz.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.telrifen.commons.entity.core.StandardAttribute;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.beans.Transient;

/**
 * <p>
 * 业务范围功能
 * </p>
 *
 * @description: 业务范围功能
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@TableName("@@BIZ_FUNCTION@@")
public class BizFunction extends BaseClob implements StandardAttribute {
    /**
     * 配置ID
     */
    @TableId(type = IdType.ID_WORKER_STR)
    private String configId;

    /**
     * 业务实体ID
     */
    private String bizEntityId;

    /**
     * 业务域代码
     */
    private String bizDomainCode;

    /**
     * 功能名称
     */
    private String funcName;

    /**
     * 功能代码
     */
    private String funcCode;

    /**
     * 业务实体代码
     */
    private String bizEntityCode;

    /**
     * 业务实体名称
     */
    private String bizEntityName;

    /**
     * 是否是树形范围
     */
    private String bizEntityTreeType;

    /**
     * Sets only the key, the domain code and the two texts; funcName, funcCode and every bizEntity
     * field stay null until set.
     */
    public BizFunction(String configId, String bizDomainCode, String operationText, String attributeText) {
        this.configId = configId;
        this.bizDomainCode = bizDomainCode;
        setOperationText(operationText);
        setAttributeText(attributeText);
    }

    /**
     * toString on a String returns the same string, so a null id throws NullPointerException
     * instead of clearing configId.
     */
    public void setId(String id) {
        this.configId = id.toString();
    }

    public void setTitle(String title) {
        this.funcName = title;
    }

    /**
     * This is java.beans.Transient, which marks the id property for JavaBeans introspection; it is
     * not a MyBatis-Plus annotation.
     */
    @Transient
    public String getId() {
        return configId;
    }

    public String getTitle() {
        return funcName;
    }


}
