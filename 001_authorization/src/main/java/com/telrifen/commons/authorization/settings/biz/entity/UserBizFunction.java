/*
 * Holds one user's granted copy of a business function: who it applies to (user, organization,
 * position) and which function configuration and domain it came from. The operations and attribute
 * groups are kept through the inherited setters of BaseClob.
 */
package com.telrifen.commons.authorization.settings.biz.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.telrifen.commons.entity.core.CtrlUnit;

import lombok.Data;
import lombok.EqualsAndHashCode;

@TableName("@@USER_BIZ_FUNCTION@@")
@Data
@EqualsAndHashCode(callSuper = false)
public class UserBizFunction extends BaseClob {
    /**
     * Not set by either constructor, so it stays null until assigned elsewhere.
     */
    private String userConfigId;
    private String userId;
    private String organizationId;
    private String positionId;
    private String configId;
    private String bizDomainCode;

    public UserBizFunction() {

    }

    /**
     * Either argument may be null. A null cu leaves the user, organization and position ids null,
     * and a null bf leaves the config id, domain code, operations and attribute groups unset.
     */
    public UserBizFunction(CtrlUnit cu, BizFunction bf) {
        if (cu != null) {
            this.userId = cu.getUserId();
            this.organizationId = cu.getOrganizationId();
            this.positionId = cu.getPositionId();
        }
        if (bf != null) {
            this.configId = bf.getConfigId();
            this.bizDomainCode = bf.getBizDomainCode();
            super.setOperations(bf.getOperations());
            super.setAttributeGroups(bf.getAttributeGroups());
        }
    }
}
