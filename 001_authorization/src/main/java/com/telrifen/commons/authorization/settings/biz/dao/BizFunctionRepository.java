/*
 * Declares the repository type for BizFunction, adding no members beyond those inherited from
 * TelriFenJpaEntityRepository.
 */
package com.telrifen.commons.authorization.settings.biz.dao;

import com.telrifen.commons.authorization.settings.biz.entity.BizFunction;
import com.telrifen.jpa.repository.TelriFenJpaEntityRepository;

public interface BizFunctionRepository extends TelriFenJpaEntityRepository<BizFunction> {

}
