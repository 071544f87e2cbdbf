/*
 * Declares the repository type for UserBizFunction, adding no members beyond those inherited from
 * TelriFenJpaEntityRepository.
 */
package com.telrifen.commons.authorization.settings.biz.dao;

import com.telrifen.commons.authorization.settings.biz.entity.UserBizFunction;
import com.telrifen.jpa.repository.TelriFenJpaEntityRepository;

public interface UserBizFunctionRepository extends TelriFenJpaEntityRepository<UserBizFunction> {

}
