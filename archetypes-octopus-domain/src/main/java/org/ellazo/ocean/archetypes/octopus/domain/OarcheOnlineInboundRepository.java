/*
 * Spring Data repository for inbound rows. Its derived finder looks a row up by the unique channel
 * and transaction pair.
 */
package org.ellazo.ocean.archetypes.octopus.domain;

import java.math.BigDecimal;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 上游请求流水-仓库
 *
 */
public interface OarcheOnlineInboundRepository extends JpaRepository<OarcheOnlineInboundEntity, BigDecimal> {

    OarcheOnlineInboundEntity findByChannelIdAndChannelTxnId(String channelId, String channelTxnId);
}
