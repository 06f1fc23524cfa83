package org.ellazo.ocean.archetypes.octopus.domain;

import java.math.BigDecimal;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 批量操作流水-仓库
 *
 */
public interface OarcheBatchJournalRepository extends JpaRepository<OarcheBatchJournalEntity, BigDecimal> {
}
