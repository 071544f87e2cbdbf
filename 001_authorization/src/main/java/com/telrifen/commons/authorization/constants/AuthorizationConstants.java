/*
 * Shared names: the request header that carries the domain code, the placeholder table names
 * matched by getTableName, and the templates whose %s receives a domain code.
 */
package com.telrifen.commons.authorization.constants;

public class AuthorizationConstants {

    public static final String HEADER_KEY_BIZ_DOMAIN_CODE = "auth.bizCode";
    public static final String DEFAULT_TABLE_BIZ_ENTITY = "@@BIZ_ENTITY@@";            //KAA_{}_ENTITY
    public static final String DEFAULT_TABLE_BIZ_FUNCTION = "@@BIZ_FUNCTION@@";        //KAA_{}_FUNCTION
    public static final String DEFAULT_TABLE_USER_BIZ_FUNCTION = "@@USER_BIZ_FUNCTION@@";  //KAU_{}_FUNCTION

    /**
     * For domain HR these give KAA_HR_ENTITY, KAA_HR_FUNCTION and KAU_HR_FUNCTION.
     */
    public static final String BIZ_ENTITY_TABLE_TPL = "KAA_%s_ENTITY";
    public static final String BIZ_FUNCTION_TABLE_TPL = "KAA_%s_FUNCTION";
    public static final String USER_FUNCTION_TABLE_TPL = "KAU_%s_FUNCTION";

    /**
     * Data-authorization templates in the same style: "HR" gives KDT_HR_CTRL and KDT_HR_APPLY.
     */
    public static final String DATA_AUTH_CTRL_TABLE_TPL = "KDT_%s_CTRL";
    public static final String DATA_AUTH_APPLY_TABLE_TPL = "KDT_%s_APPLY";
}
