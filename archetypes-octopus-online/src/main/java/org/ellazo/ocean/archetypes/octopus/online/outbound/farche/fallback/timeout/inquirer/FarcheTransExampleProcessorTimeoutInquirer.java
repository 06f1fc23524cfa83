/*
 * Mock inquirer paired with the timeout processor: instead of querying Farche, it loads the stored
 * outbound record, writes a fabricated SUCCESS response onto it and saves it. AbstractInquirer
 * supplies the surrounding inquiry flow. This class provides the inquiry count, the interval, the
 * processor class it serves and the inquire step itself.
 */
package org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.timeout.inquirer;

import java.math.BigDecimal;
import java.util.Date;

import org.ellazo.ocean.archetypes.fish.online.api.enums.FarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleResponse;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineOutboundEntity;
import org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.timeout.processor.FarcheTransExampleProcessorTimeout;
import org.ellazo.ocean.archetypes.octopus.online.service.OarcheOnlineJournalService;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusSkeletonOnlineException;
import org.ellazo.ocean.skeletons.octopus.online.transaction.AbstractInquirer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

@Component
public class FarcheTransExampleProcessorTimeoutInquirer extends AbstractInquirer {

    private static final Logger log = LoggerFactory.getLogger(FarcheTransExampleProcessorTimeoutInquirer.class);

    @Autowired
    private OarcheOnlineJournalService octopusOnlineJournalService;

    @Override
    public Integer getInquireTimes() {//各请求定制化
        return 3;
    }

    @Override
    public Long getInquireInterval() {//各请求定制化
        // Evaluates to 30000; the long literal keeps the multiplication in long arithmetic.
        return 30 * 1000L;
    }

    @Override
    public String getProcessorName() {//各请求实现
        // Ties this inquirer to the timeout processor, whose PROCESSING answer leaves the outcome
        // undecided until this inquiry writes one.
        return FarcheTransExampleProcessorTimeout.class.getName();
    }

    @Override
    public Boolean inquire(String outboundId) {//各请求实现
        //根据outboundId查询outbound数据
        OarcheOnlineOutboundEntity outbound = octopusOnlineJournalService.findOutbound(new BigDecimal(outboundId));
        // The id is parsed as a BigDecimal first, so a non-numeric id fails with
        // NumberFormatException before any lookup; a missing record is logged and raised as an
        // exception rather than reported as false.
        if (outbound == null) {
            log.error("can't find outbound by outboundId:{}", outboundId);
            throw new OctopusSkeletonOnlineException("can't find outbound by outboundId: " + outboundId);
        }
        //WithMock: Inquire Success
        FarcheTransExampleResponse originResponse = new FarcheTransExampleResponse();
        originResponse.setRespCode(FarcheOnlineRespCodeEnum.SUCCESS.getRespCode());
        originResponse.setRespDesc("Origin Response Success");
        //更新outbound响应信息
        outbound.setRespCode(originResponse.getRespCode());
        outbound.setRespDesc(originResponse.getRespDesc());
        outbound.setResponseTime(new Date());
        outbound.setResponseClassName(ClassUtils.getUserClass(originResponse).getName());
        outbound.setResponseMessage(octopusOnlineJournalService.marshal(originResponse));
        // The record is saved with the mocked response, and the method returns true whenever the
        // record exists.
        octopusOnlineJournalService.saveOutbound(outbound);
        log.debug("inquire outbound:{} with origin response:{}", outbound, originResponse);
        return true;
    }

}
