package com.telrifen.commons.authorization.settings.biz.entity;

import com.telrifen.commons.entity.core.CtrlUnit;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * 控制单元业务权限
 * </p>
 */
@Data
public class CtrlUnitBizFunction {
    /**
     * 业务域代码
     */
    private String domainCode;

    /**
     * 业务域控制单元
     */
    private List<CtrlUnit> ctrlUnits;
    /**
     * 业务域功能
     */
    private List<BizFunction> bizFunctions;
}
