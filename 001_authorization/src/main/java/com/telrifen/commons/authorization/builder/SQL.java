package com.telrifen.commons.authorization.builder;

public class SQL extends AbstractSQL<SQL> {

    @Override
    public SQL getSelf() {
        return this;
    }
}
