/*
 * Real inquirer for the example Farche transaction: it loads the stored outbound record, sends an
 * inquire request through FarcheDispatcher, and copies the original transaction's response back
 * onto the record. An exception means the inquiry produced no answer. The boolean result tells
 * whether the original transaction succeeded.
 */
package org.ellazo.ocean.archetypes.octopus.online.outbound.farche.inquirer;

import java.math.BigDecimal;
import java.util.Date;

import org.ellazo.ocean.archetypes.fish.online.api.enums.FarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleInquireRequest;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleInquireResponse;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleResponse;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineOutboundEntity;
import org.ellazo.ocean.archetypes.octopus.online.outbound.farche.FarcheDispatcher;
import org.ellazo.ocean.archetypes.octopus.online.outbound.farche.processor.FarcheTransExampleProcessor;
import org.ellazo.ocean.archetypes.octopus.online.service.OarcheOnlineJournalService;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusSkeletonOnlineException;
import org.ellazo.ocean.skeletons.octopus.online.transaction.AbstractInquirer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

@Component
public class FarcheTransExampleProcessorInquirer extends AbstractInquirer {

    private static final Logger log = LoggerFactory.getLogger(FarcheTransExampleProcessorInquirer.class);

    @Autowired
    private FarcheDispatcher farcheDispatcher;

    @Autowired
    private OarcheOnlineJournalService octopusOnlineJournalService;

    @Override
    public Integer getInquireTimes() {//各请求定制化
        return 3;
    }

    @Override
    public Long getInquireInterval() {//各请求定制化
        return 30 * 1000L;
    }

    @Override
    public String getProcessorName() {//各请求实现
        // Binds this inquirer to FarcheTransExampleProcessor, the non-mock processor for the same
        // transaction.
        return FarcheTransExampleProcessor.class.getName();
    }

    @Override
    public Boolean inquire(String outboundId) {//各请求实现
        //根据outboundId查询outbound数据
        OarcheOnlineOutboundEntity outbound = octopusOnlineJournalService.findOutbound(new BigDecimal(outboundId));
        // outboundId must parse as a BigDecimal; a missing record is logged and thrown rather than
        // reported as false.
        if (outbound == null) {
            log.error("can't find outbound by outboundId:{}", outboundId);
            throw new OctopusSkeletonOnlineException("can't find outbound by outboundId: " + outboundId);
        }
        //组装inquireRequest
        FarcheTransExampleInquireRequest request = new FarcheTransExampleInquireRequest();
        // The inquire request identifies the original transaction by channel id and channel
        // transaction id, and sends the stored outbound transaction id as the origin Farche
        // transaction id.
        request.setChannelId(outbound.getChannelId());
        request.setChannelTxnId(outbound.getChannelTxnId());
        request.setOriginFarcheTxnId(outbound.getOutboundTxnId());
        //发给Farche处理
        FarcheTransExampleInquireResponse response = (FarcheTransExampleInquireResponse) farcheDispatcher.dispatch(request);
        // A non-SUCCESS code here means the inquiry call itself failed, not the original
        // transaction, so it throws. Comparing from the enum side lets a null code simply fail the
        // match.
        if (!FarcheOnlineRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())) {
            log.debug("failure response:{}", response);
            throw new OctopusSkeletonOnlineException("inquire not success!");
        }
        FarcheTransExampleResponse originResponse = response.getOriginResponse();
        // Without the original response there is no outcome to record, so this is treated as a
        // failed inquiry.
        if (originResponse == null) {
            log.debug("originResponse not set!");
            throw new OctopusSkeletonOnlineException("originResponse not set!");
        }
        //更新outbound响应信息
        outbound.setRespCode(originResponse.getRespCode());
        outbound.setRespDesc(originResponse.getRespDesc());
        outbound.setResponseTime(new Date());
        outbound.setResponseClassName(ClassUtils.getUserClass(originResponse).getName());
        outbound.setResponseMessage(octopusOnlineJournalService.marshal(originResponse));
        // The record now holds the original answer whatever it was; any code other than SUCCESS,
        // for example FAILURE, yields false, and SUCCESS yields true.
        if (!FarcheOnlineRespCodeEnum.SUCCESS.getRespCode().equals(originResponse.getRespCode())) {
            log.debug("failure response:{}", response);
            return false;
        }
        return true;
    }

}
