/*
 * Stand-in for TelriFenJpaEntityRepository of the maker's JPA library (com.telrifen.jpa), which can't be had:
 * a MyBatis-Plus mapper, so insert, updateById, delete, selectList and selectById do the real work.
 */
package com.telrifen.jpa.repository;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface TelriFenJpaEntityRepository<T> extends BaseMapper<T> {

}
