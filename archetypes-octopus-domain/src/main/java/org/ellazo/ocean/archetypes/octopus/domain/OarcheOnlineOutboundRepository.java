/*
 * Spring Data repository for outbound rows. One derived finder looks up the unique system and
 * transaction pair, and the other pages through all rows linked to one inbound ID.
 */
package org.ellazo.ocean.archetypes.octopus.domain;

import java.math.BigDecimal;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 下游请求流水-仓库
 *
 */
public interface OarcheOnlineOutboundRepository extends JpaRepository<OarcheOnlineOutboundEntity, BigDecimal> {

    /**
     * Returns null when no row matches, as Spring Data does for a single-entity return type.
     */
    OarcheOnlineOutboundEntity findBySystemIdAndSystemTxnId(String systemId, String systemTxnId);

    /**
     * Pages through the calls made for one upstream request, using the INBOUND_ID index.
     */
    Page<OarcheOnlineOutboundEntity> findByInboundId(BigDecimal inboundId, Pageable pageable);
}
