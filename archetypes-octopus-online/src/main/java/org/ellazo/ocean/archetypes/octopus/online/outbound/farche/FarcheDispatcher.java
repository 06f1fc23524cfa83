/*
 * Sends Farche example transactions through the skeleton's outbound dispatcher base and journals
 * each call as an outbound row. dispatch tags the call with a fixed system ID and a new
 * transaction ID before handing it to doDispatch. insertOutbound builds and saves a pending row
 * linked to the current upstream request. updateOutbound casts its entity argument back to an
 * outbound row and records the processor, the final status and the serialized response.
 * responseWithException turns a failure into a FAILURE response instead of a result.
 */
package org.ellazo.ocean.archetypes.octopus.online.outbound.farche;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.UUID;

import org.ellazo.ocean.archetypes.fish.online.api.enums.FarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleRequest;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleResponse;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineInboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineOutboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.enums.ProcessStatusEnum;
import org.ellazo.ocean.archetypes.octopus.online.service.OarcheOnlineJournalService;
import org.ellazo.ocean.skeletons.octopus.online.context.OctopusOnlineContextHolder;
import org.ellazo.ocean.skeletons.octopus.online.outbound.AbstractOutboundDispatcher;
import org.ellazo.ocean.skeletons.octopus.online.outbound.AbstractProcessor;
import org.ellazo.ocean.vitamins.service.config.ServiceProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Farche外发分发器：以系统ID FCONSTANT 分发，每次调用生成新的系统流水号
 */
@Component
public class FarcheDispatcher extends AbstractOutboundDispatcher<FarcheTransExampleRequest, FarcheTransExampleResponse> {

    private static final Logger log = LoggerFactory.getLogger(FarcheDispatcher.class);

    /**
     * Fixed system ID written into every outbound row. Together with the generated transaction ID
     * it forms the row's unique key.
     */
    public static final String SYSTEM_ID = "FCONSTANT";

    /**
     * Supplies the instance ID stored in each outbound row.
     */
    @Autowired
    private ServiceProperties serviceProperties;

    @Autowired
    private OarcheOnlineJournalService octopusOnlineJournalService;

    /**
     * A UUID without hyphens gives 32 hex characters, which fits the 64-character SYSTEM_TXN_ID
     * column. A new one for each call keeps the unique key from repeating.
     */
    public FarcheTransExampleResponse dispatch(FarcheTransExampleRequest request) {
        return doDispatch(SYSTEM_ID, UUID.randomUUID().toString().replace("-", ""), request);
    }

    @Override
    public FarcheTransExampleResponse responseWithException(FarcheTransExampleRequest request, Exception exception) {
        log.error("dispatch request:{} failed", request, exception);
        FarcheTransExampleResponse response = new FarcheTransExampleResponse();
        response.setRespCode(FarcheOnlineRespCodeEnum.FAILURE.getRespCode());
        response.setRespDesc(exception.getLocalizedMessage());
        return response;
    }

    /**
     * 外发流水关联当前线程中正在处理的上游流水
     */
    @Override
    public Object insertOutbound(String systemId, String systemTxnId, FarcheTransExampleRequest request) {
        OarcheOnlineOutboundEntity outbound = new OarcheOnlineOutboundEntity();
        // Reads the inbound entity from the thread's online context. If it is absent or of another
        // type, the row is saved without an inboundId.
        Object inbound = OctopusOnlineContextHolder.getContext().getInboundEntity();
        if (inbound instanceof OarcheOnlineInboundEntity) {
            outbound.setInboundId(((OarcheOnlineInboundEntity) inbound).getInboundId());
        }
        outbound.setSystemId(systemId);
        outbound.setSystemTxnId(systemTxnId);
        outbound.setInstanceId(serviceProperties.getInstanceId());
        // BASIC_ISO_DATE formats the local date as yyyyMMdd with no separators, eight characters
        // for the column.
        outbound.setTransDate(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        // The row starts as I (in process) until updateOutbound records the response.
        outbound.setProcessStatus(ProcessStatusEnum.I);
        outbound.setRequestTime(new Date());
        // getUserClass unwraps a CGLIB proxy subclass, so the real request class name is stored.
        outbound.setRequestClassName(ClassUtils.getUserClass(request).getName());
        outbound.setRequestMessage(octopusOnlineJournalService.marshal(request));
        // Returns the saved entity, the object updateOutbound expects to receive back.
        return octopusOnlineJournalService.saveOutbound(outbound);
    }

    @Override
    public void updateOutbound(Object entity, AbstractProcessor<FarcheTransExampleRequest, FarcheTransExampleResponse> processor,
            FarcheTransExampleResponse response) {
        OarcheOnlineOutboundEntity outbound = (OarcheOnlineOutboundEntity) entity;
        // A null processor leaves the processor name unset.
        if (processor != null) {
            outbound.setProcessorName(ClassUtils.getUserClass(processor).getName());
        }
        // Status mapping: 0000 gives S and 0003 keeps I. Any other code, including a null one,
        // gives F, because the equals checks are called on the enum strings.
        outbound.setProcessStatus(ProcessStatusEnum.S);
        if (!FarcheOnlineRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())) {
            if (FarcheOnlineRespCodeEnum.PROCESSING.getRespCode().equals(response.getRespCode())) {
                outbound.setProcessStatus(ProcessStatusEnum.I);
            } else {
                outbound.setProcessStatus(ProcessStatusEnum.F);
            }
        }
        outbound.setRespCode(response.getRespCode());
        outbound.setRespDesc(response.getRespDesc());
        outbound.setResponseTime(new Date());
        outbound.setResponseClassName(ClassUtils.getUserClass(response).getName());
        // The response is serialized in full and the row saved again with both request and
        // response recorded.
        outbound.setResponseMessage(octopusOnlineJournalService.marshal(response));
        octopusOnlineJournalService.saveOutbound(outbound);
    }
}
