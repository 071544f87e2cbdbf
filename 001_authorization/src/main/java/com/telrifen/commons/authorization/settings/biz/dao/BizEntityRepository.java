/*
 * Declares the repository type for BizEntity, adding no members beyond those inherited from
 * TelriFenJpaEntityRepository.
 */
package com.telrifen.commons.authorization.settings.biz.dao;

import com.telrifen.commons.authorization.settings.biz.entity.BizEntity;
import com.telrifen.jpa.repository.TelriFenJpaEntityRepository;

public interface BizEntityRepository extends TelriFenJpaEntityRepository<BizEntity> {

}
