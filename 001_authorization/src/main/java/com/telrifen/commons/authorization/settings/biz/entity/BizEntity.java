/*
 * Maps one business-scope entity row, keyed by a string id that MyBatis-Plus assigns with
 * ID_WORKER_STR, while Lombok generates the field accessors; the methods below expose bizEntityId
 * and bizEntityName under the generic names id and title.
 */
package com.telrifen.commons.authorization.settings.biz.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.telrifen.commons.entity.core.StandardAttribute;
import lombok.Data;

/**
 * <p>
 * 业务范围实体
 * </p>
 *
 * @description: 业务范围实体
 */
@Data
@TableName("@@BIZ_ENTITY@@")
public class BizEntity implements StandardAttribute {

    /**
     * 业务范围实体ID
     */
    @TableId(type = IdType.ID_WORKER_STR)
    private String bizEntityId;

    /**
     * 业务域代码
     */
    private String bizDomainCode;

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
     * Writes the same field as the Lombok-generated setBizEntityId, so a change made through
     * either name shows up in both getters.
     */
    public void setId(String id) {
        this.bizEntityId = id;
    }

    public void setTitle(String title) {
        this.bizEntityName = title;
    }

    public String getId() {
        return bizEntityId;
    }

    public String getTitle() {
        return bizEntityName;
    }


}
