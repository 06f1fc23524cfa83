/*
 * Takes an inbound id from a channel and reverses each of its outbound calls that has a registered
 * reverser, stopping at the first outcome that is not true. init maps each AbstractReverser bean
 * by processor name. activate lists the outbounds through OctopusOnlineTransactionService and
 * calls reverseOutbound, which retries after exceptions. The overall outcome is only published as
 * a ReverseCompletedEvent, with true, false or null. Nothing else is triggered from here.
 */
package org.ellazo.ocean.skeletons.octopus.online.transaction;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.ellazo.ocean.skeletons.octopus.online.transaction.event.ReverseCompletedEvent;
import org.ellazo.ocean.skeletons.octopus.online.transaction.model.OnlineOutboundModel;
import org.ellazo.ocean.skeletons.octopus.online.transaction.service.OctopusOnlineTransactionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;

@MessageEndpoint
public class ReverseServiceActivator {
    private static final Logger log = LoggerFactory.getLogger(ReverseServiceActivator.class);

    @Resource
    private ApplicationContext applicationContext;

    @Resource
    private OctopusOnlineTransactionService octopusOnlineTransactionService;

    @Autowired(required = false)
    private List<AbstractReverser> reversers;

    /**
     * An instance map keyed by processor name, filled only by init.
     */
    private Map<String, AbstractReverser> reverserMap = new ConcurrentHashMap<String, AbstractReverser>();

    @PostConstruct
    public void init() {
        if (reversers != null) {
            for (AbstractReverser reverser : reversers) {
                // Duplicate processor names make init throw, which fails bean creation.
                AbstractReverser reverserFound = reverserMap.get(reverser.getProcessorName());
                if (reverserFound != null) {
                    log.error("reverser {} and {} got same processor name：{}", reverserFound, reverser,
                            reverser.getProcessorName());
                    throw new RuntimeException("duplicate reverser for processor " + reverser.getProcessorName());
                }
                reverserMap.put(reverser.getProcessorName(), reverser);
            }
        }
    }

    /**
     * Private, but invoked by the messaging framework through the annotation.
     */
    @ServiceActivator(inputChannel = "octopusSkeletonOnlineReverseChannel")
    private void activate(String inboundId) throws Exception {
        log.info("reverse inboundId:{} ", inboundId);
        // True means every reversed outbound succeeded, false means one reported failure, and null
        // means a reversal gave no answer.
        Boolean reversed = true;
        for (OnlineOutboundModel outbound : octopusOnlineTransactionService.listOutboundForReverse(inboundId)) {
            log.debug("reverse outboundId:{} of inboundId:{}!", outbound.getOutboundId(), inboundId);
            // An outbound whose processor has no reverser is skipped and does not change the
            // outcome.
            AbstractReverser reverser = reverserMap.get(outbound.getProcessorName());
            if (reverser == null) {
                continue;
            }
            Boolean result = reverseOutbound(outbound.getOutboundId(), reverser);
            // The loop stops at the first undecided or failed reversal, so later outbounds are not
            // attempted.
            if (result == null) {
                reversed = null;
                break;
            }
            if (!result) {
                reversed = false;
                break;
            }
        }
        log.info("reverse inboundId:{} result:{}", inboundId, reversed);
        applicationContext.publishEvent(new ReverseCompletedEvent(this, inboundId, reversed));
    }

    //TODO 异步化?
    private Boolean reverseOutbound(String outboundId, AbstractReverser reverser) {
        Boolean result = null;
        // Example: with 2 times and an interval of 500, two exceptions sleep about 1 second in
        // total and return null. A count of 0 or less returns null without calling reverse.
        for (int retry = 1; retry <= reverser.getReverseTimes(); retry++) {
            log.debug("reverse outboundId:{} with times:{}!", outboundId, retry);
            try {
                if (reverser.reverse(outboundId)) {
                    log.debug("reverse outboundId:{} success!", outboundId);
                    result = true;
                } else {
                    log.debug("reverse outboundId:{} failure!", outboundId);
                    result = false;
                }
                // Any answer, true or false, ends the retries. Only exceptions lead to another
                // attempt.
                break;
            } catch (Exception e) {
                log.debug("reverse outboundId:{} exception:{}!, retry later!", outboundId, e);
                try {
                    // The sleep also follows the last failed attempt. An interrupt ends the
                    // attempts and stays set on the thread.
                    Thread.sleep(reverser.getReverseInterval());
                } catch (InterruptedException sie) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return result;
    }
}
