package org.ellazo.ocean.vitamins.param.domain;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 参数审计-仓库
 *
 */
public interface ParamAuditRepository
                extends JpaRepository<ParamAuditEntity, Serializable>, JpaSpecificationExecutor<ParamAuditEntity> {
}
