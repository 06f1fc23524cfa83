/*
 * Takes an inbound id from a channel, inquires the result of each of its outbound calls, and then
 * replays or reverses the inbound. init maps each AbstractInquirer bean by processor name.
 * activate lists the outbounds through OctopusOnlineTransactionService and runs the inquirer
 * matching each outbound's processor name, with retries. It stops at the first outcome that is not
 * true. An overall true replays the inbound, false reverses it, and an unknown result does
 * neither. An InquireCompletedEvent carrying the outcome is published every time.
 */
package org.ellazo.ocean.skeletons.octopus.online.transaction;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.ellazo.ocean.skeletons.octopus.online.transaction.event.InquireCompletedEvent;
import org.ellazo.ocean.skeletons.octopus.online.transaction.model.OnlineOutboundModel;
import org.ellazo.ocean.skeletons.octopus.online.transaction.service.OctopusOnlineTransactionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;

@MessageEndpoint
public class InquireServiceActivator {
    private static final Logger log = LoggerFactory.getLogger(InquireServiceActivator.class);

    @Resource
    private ApplicationContext applicationContext;

    @Resource
    private OctopusOnlineTransactionService octopusOnlineTransactionService;

    @Autowired(required = false)
    private List<AbstractInquirer> inquirers;

    /**
     * An instance map, unlike the static maps in the dispatchers, filled only by init.
     */
    private Map<String, AbstractInquirer> inquirerMap = new ConcurrentHashMap<String, AbstractInquirer>();

    @PostConstruct
    public void init() {
        if (inquirers != null) {
            for (AbstractInquirer inquirer : inquirers) {
                // A second inquirer for the same processor name makes init throw and stops the
                // bean from being created.
                AbstractInquirer inquirerFound = inquirerMap.get(inquirer.getProcessorName());
                if (inquirerFound != null) {
                    log.error("inquirer {} and {} got same processor name：{}", inquirerFound, inquirer,
                            inquirer.getProcessorName());
                    throw new RuntimeException("duplicate inquirer for processor " + inquirer.getProcessorName());
                }
                inquirerMap.put(inquirer.getProcessorName(), inquirer);
            }
        }
    }

    /**
     * Private, but still called by the messaging framework through the annotation.
     */
    @ServiceActivator(inputChannel = "octopusSkeletonOnlineInquireChannel")
    private void activate(String inboundId) throws Exception {
        log.info("inquire inboundId:{}", inboundId);
        // A three-state result: true means all inquired outbounds succeeded, false means one
        // reported failure, and null means an outcome could not be determined.
        Boolean succeed = true;
        for (OnlineOutboundModel outbound : octopusOnlineTransactionService.listOutboundForInquire(inboundId)) {
            log.debug("inquire outboundId:{} of inboundId:{}!", outbound.getOutboundId(), inboundId);
            // Outbounds without a registered inquirer are skipped, so they count as successful.
            AbstractInquirer inquirer = inquirerMap.get(outbound.getProcessorName());
            if (inquirer == null) {
                continue;
            }
            Boolean result = inquireOutbound(outbound.getOutboundId(), inquirer);
            // Null means no attempt produced an answer, so the whole inquiry is undecided.
            if (result == null) {
                succeed = null;
                break;
            }
            if (!result) {
                succeed = false;
                break;
            }
        }
        log.info("inquire inboundId:{} result:{}", inboundId, succeed);
        // When the outcome is null, neither replay nor reverse is triggered, but the event below
        // is still published with null.
        if (succeed != null) {
            if (succeed) {
                octopusOnlineTransactionService.replay(inboundId);
            } else {
                octopusOnlineTransactionService.reverse(inboundId);
            }
        }
        applicationContext.publishEvent(new InquireCompletedEvent(this, inboundId, succeed));
    }

    //TODO 异步化?
    private Boolean inquireOutbound(String outboundId, AbstractInquirer inquirer) {
        Boolean result = null;
        // Example: with 3 times and an interval of 1000, three exceptions give three sleeps of
        // about 3 seconds in total and return null. A count of 0 or less makes no attempt and
        // returns null.
        for (int retry = 1; retry <= inquirer.getInquireTimes(); retry++) {
            log.debug("inquire outboundId:{} with times:{}!", outboundId, retry);
            try {
                if (inquirer.inquire(outboundId)) {
                    log.debug("inquire outboundId:{} success!", outboundId);
                    result = true;
                } else {
                    log.debug("inquire outboundId:{} failure!", outboundId);
                    result = false;
                }
                // A true or false answer ends the retries. Only exceptions lead to another
                // attempt.
                break;
            } catch (Exception e) {
                log.debug("inquire outboundId:{} exception:{}!, retry later!", outboundId, e);
                try {
                    // The sleep also follows the last failed attempt. An interrupt ends the
                    // attempts and stays set on the thread.
                    Thread.sleep(inquirer.getInquireInterval());
                } catch (InterruptedException sie) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return result;
    }
}
