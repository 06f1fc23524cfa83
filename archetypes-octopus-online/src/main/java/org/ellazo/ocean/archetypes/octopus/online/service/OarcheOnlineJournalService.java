/*
 * Declares the journal operations for online traffic: converting objects to and from stored
 * message text, and saving, paging and looking up inbound and outbound journal entities.
 */
package org.ellazo.ocean.archetypes.octopus.online.service;

import java.math.BigDecimal;
import java.util.List;

import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineInboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineOutboundEntity;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface OarcheOnlineJournalService {

    String marshal(Object object);

    /**
     * Rebuilds an object from its text, with the target class named by className.
     */
    Object unmarshal(String message, String className);

    OarcheOnlineInboundEntity saveInbound(OarcheOnlineInboundEntity inbound);

    Page<OarcheOnlineInboundEntity> pageInbound(Pageable pageable);

    OarcheOnlineInboundEntity findInbound(BigDecimal inboundId);

    /**
     * Looks up an inbound record by the channel id and channel transaction id that insertInbound
     * stores.
     */
    OarcheOnlineInboundEntity findInboundByChannelIdAndChannelTxnId(String channelId, String channelTxnId);

    OarcheOnlineOutboundEntity saveOutbound(OarcheOnlineOutboundEntity outbound);

    Page<OarcheOnlineOutboundEntity> pageOutbound(Pageable pageable);

    OarcheOnlineOutboundEntity findOutbound(BigDecimal outboundId);

    OarcheOnlineOutboundEntity findOutboundBySystemIdAndSystemTxnId(String systemId, String systemTxnId);

    /**
     * This method and the next list the outbound records of one inbound record and differ only in
     * outbound id order.
     */
    List<OarcheOnlineOutboundEntity> listOutboundByInboundIdOrderByOutboundIdAsc(BigDecimal inboundId);

    List<OarcheOnlineOutboundEntity> listOutboundByInboundIdOrderByOutboundIdDesc(BigDecimal inboundId);

}
