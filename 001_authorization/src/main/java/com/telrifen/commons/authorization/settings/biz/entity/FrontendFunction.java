package com.telrifen.commons.authorization.settings.biz.entity;

import com.telrifen.commons.entity.control.Attribute;
import com.telrifen.commons.entity.control.AttributeGroup;
import com.telrifen.commons.entity.control.Operation;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * 前端权限功能
 * </p>
 *
 * @description: 前端权限功能
 */
@Data
public class FrontendFunction {
    /**
     * 表单布局
     */
    private List<AttributeGroup> formLayout;
    /**
     * 列表标题
     */
    private List<AttributeGroup> list;

    /**
     * 检索列表
     */
    private List<Attribute> searchList;
    /**
     * 操作列表
     */
    private List<Operation> operatorList;
}
