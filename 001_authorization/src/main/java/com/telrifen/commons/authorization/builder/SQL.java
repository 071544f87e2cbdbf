/*
 * Concrete MyBatis AbstractSQL builder; getSelf returns this so chained calls keep this type.
 */
package com.telrifen.commons.authorization.builder;

import org.apache.ibatis.jdbc.AbstractSQL;

public class SQL extends AbstractSQL<SQL> {

    @Override
    public SQL getSelf() {
        return this;
    }
}
