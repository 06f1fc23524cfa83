package org.ellazo.ocean.archetypes.octopus.online.service.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineOutboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.enums.ProcessStatusEnum;
import org.ellazo.ocean.archetypes.octopus.online.config.OarcheOnlineOnlineClientConfig;
import org.ellazo.ocean.archetypes.octopus.online.service.OarcheOnlineJournalService;
import org.ellazo.ocean.skeletons.octopus.online.transaction.model.OnlineOutboundModel;
import org.ellazo.ocean.skeletons.octopus.online.transaction.service.OctopusOnlineTransactionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.integration.support.MessageBuilder;
import org.springframework.messaging.MessageChannel;
import org.springframework.stereotype.Service;

@Service
public class OctopusOnlineTransactionServiceImpl implements OctopusOnlineTransactionService {
    private static final Logger log = LoggerFactory.getLogger(OctopusOnlineTransactionServiceImpl.class);
    @Autowired
    private OarcheOnlineJournalService oarcheOnlineJournalService;
    @Lazy
    @Resource(name = OarcheOnlineOnlineClientConfig.INQUIRE_ROUTER_CHANNEL_NAME)
    private MessageChannel inquireInboundChannel;
    @Lazy
    @Resource(name = OarcheOnlineOnlineClientConfig.REVERSE_ROUTER_CHANNEL_NAME)
    private MessageChannel reverseInboundChannel;

    @Override
    public void inquire(String inboundId) {
        log.debug("inquire inboundId:{}", inboundId);
        // The payload is the inbound id string unchanged. The boolean result of send is ignored.
        inquireInboundChannel.send(MessageBuilder.withPayload(inboundId).build());
    }

    @Override
    public void reverse(String inboundId) {
        log.debug("reverse inboundId:{}", inboundId);
        reverseInboundChannel.send(MessageBuilder.withPayload(inboundId).build());
    }

    /**
     * Only logs; no message is sent.
     */
    public void replay(String inboundId) {
        log.debug("replay inboundId:{}", inboundId);
    }

    public List<OnlineOutboundModel> listOutboundForInquire(String inboundId) {
        // The id must be numeric: a non-numeric string makes the BigDecimal constructor throw
        // NumberFormatException before any query runs.
        List<OarcheOnlineOutboundEntity> entityList = oarcheOnlineJournalService.listOutboundByInboundIdOrderByOutboundIdAsc(new BigDecimal(inboundId));
        if (entityList != null) {
            List<OnlineOutboundModel> modelList = new ArrayList<>();
            for (OarcheOnlineOutboundEntity entity : entityList) {
                // Entities in any other status are skipped. For outbound rows 1(S), 2(I), 3(I),
                // the result holds 2 and 3 in that order.
                if (entity.getProcessStatus() == ProcessStatusEnum.I) {
                    OnlineOutboundModel model = new OnlineOutboundModel();
                    model.setOutboundId(entity.getOutboundId().toString());
                    model.setProcessorName(entity.getProcessorName());
                    modelList.add(model);
                }
            }
            return modelList;
        }
        return null;
    }

    public List<OnlineOutboundModel> listOutboundForReverse(String inboundId) {
        // The descending query puts the highest outboundId first, so the result lists steps from
        // newest id to oldest.
        List<OarcheOnlineOutboundEntity> entityList = oarcheOnlineJournalService.listOutboundByInboundIdOrderByOutboundIdDesc(new BigDecimal(inboundId));
        if (entityList != null) {
            List<OnlineOutboundModel> modelList = new ArrayList<>();
            for (OarcheOnlineOutboundEntity entity : entityList) {
                // Only status S passes. For rows 1(S), 2(S), 3(I), the result holds 2 then 1.
                if (entity.getProcessStatus() == ProcessStatusEnum.S) {
                    OnlineOutboundModel model = new OnlineOutboundModel();
                    model.setOutboundId(entity.getOutboundId().toString());
                    model.setProcessorName(entity.getProcessorName());
                    modelList.add(model);
                }
            }
            return modelList;
        }
        return null;
    }
}
