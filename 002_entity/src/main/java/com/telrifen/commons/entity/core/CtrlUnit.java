/*
 * Plain Lombok bean holding a control unit's user, organization and position identifiers.
 */
package com.telrifen.commons.entity.core;

import lombok.Data;

/**
 * 控制单元，由用户、组织和岗位确定。
 */
@Data
public class CtrlUnit {

    private String userId;

    private String organizationId;

    private String positionId;
}
