package com.telrifen.commons.entity.core;

import java.io.Serializable;
import java.util.List;

/**
 * 数据DNA，该对象含有数据的 惟一标识，以及数据的 管理单元 和 使用单元。
 * <p>管理单元即该数据属于哪些保管人，使用单元即哪些人可以使用这份数据。</p>
 * <p>每份数据都有{@link CtrlUnit 一个或者多个控制单元}，控制单元合理的划分，可以实现精细化的权限分
 * 配与数据存储和隔离。</p>
 *
 */
public interface DataDNA {

    /**
     * 数据单元的标识。
     * @return 数据的惟一标识。
     */
    Serializable getId();

    /**
     * 获取该数据的<strong>管理单元</strong>，即当前身份如果属于这些控制单元之一就可对该数据进行管理。
     * 也可以设置该数据的使用单元为空集，意味着该数据只有管理单元中的用户可见，保证数据的私密性。
     * <p>例：一张通知使用单元只有普通用户，而管理单元有管理组和审计组，那么管理组可以编辑和发布通知，
     * 而审计组可以查看所有通知数据。必须保证管理单元和使用单元<b>相斥</b></p>
     * @return 管理单元集。
     */
    List<CtrlUnit> getCtrlUnits();

    /**
     * 获取该数据的<strong>使用单元</strong>，即当前身份如果属于这些控制单元之一就可对该数据进行使用。
     * <p>例：普通用户可以访问通知，而管理组和审计组可以编辑通知，则可以这样描述：</p>
     * <br />{@code ROLE_COMMON_USER => USE}
     * <br />{@code ROLE_MANAGE_USER => USE, WRITE}
     * <br />{@code ROLE_AUDIT_USER => USE, WRITE, READ}
     * <br /><b>注意：如果要保证数据的私密性，可以设置使用单元为空集，即该单元完全负责该数据的使用周期。</b>
     * @return 使用单元集。
     */
    List<CtrlUnit> getApplyUnits();
}
