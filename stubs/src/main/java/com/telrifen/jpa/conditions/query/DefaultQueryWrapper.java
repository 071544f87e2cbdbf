/*
 * Stand-in for DefaultQueryWrapper of the maker's JPA library (com.telrifen.jpa), which can't be had:
 * MyBatis-Plus's QueryWrapper builds the conditions.
 */
package com.telrifen.jpa.conditions.query;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

public class DefaultQueryWrapper<T> extends QueryWrapper<T> {

}
