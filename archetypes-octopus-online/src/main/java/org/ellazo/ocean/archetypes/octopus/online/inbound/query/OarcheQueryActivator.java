/*
 * Handles query requests arriving on the oarcheOnlineQueryChannel and returns a query response for
 * each one. The inherited doActivate does the work. Two known exception types thrown from it
 * become response codes here, and responseWithException maps any other exception to a code. The
 * class also supplies the journal steps: insertInbound saves a request record with status I, and
 * updateInbound takes that saved entity back as an Object, casts it and stores the outcome. Both
 * steps write through the shared journal service, which also turns each message into text.
 */
package org.ellazo.ocean.archetypes.octopus.online.inbound.query;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineInboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.enums.HandleStatusEnum;
import org.ellazo.ocean.archetypes.octopus.online.api.enums.OarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.octopus.online.api.query.OarcheQueryRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.query.OarcheQueryResponse;
import org.ellazo.ocean.archetypes.octopus.online.exception.OarcheOnlineException;
import org.ellazo.ocean.archetypes.octopus.online.service.OarcheOnlineJournalService;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusBadRequestException;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusDuplicatedInboundException;
import org.ellazo.ocean.skeletons.octopus.online.inbound.AbstractHandler;
import org.ellazo.ocean.skeletons.octopus.online.inbound.AbstractInboundActivator;
import org.ellazo.ocean.vitamins.service.config.ServiceProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;
import org.springframework.util.ClassUtils;

@MessageEndpoint
public class OarcheQueryActivator extends AbstractInboundActivator<OarcheQueryRequest<OarcheQueryResponse>, OarcheQueryResponse> {

    private static final Logger log = LoggerFactory.getLogger(OarcheQueryActivator.class);

    /**
     * Supplies the instance id stamped on every inbound journal record.
     */
    @Autowired
    private ServiceProperties serviceProperties;

    /**
     * Converts requests and responses to text and saves inbound records, both in insertInbound and
     * in updateInbound.
     */
    @Autowired
    private OarcheOnlineJournalService octopusOnlineJournalService;

    /**
     * Only bad-request and duplicated-inbound exceptions are caught here; any other exception from
     * doActivate leaves this method uncaught.
     */
    @ServiceActivator(inputChannel = "oarcheOnlineQueryChannel")
    public OarcheQueryResponse activate(OarcheQueryRequest<OarcheQueryResponse> request) {
        log.info("activate query request, ChannelId:{}, ChannelTxnId:{}", request.getChannelId(), request.getChannelTxnId());
        log.debug("activate query request:{}", request);
        OarcheQueryResponse response = null;

        try {

            response = doActivate(request.getChannelId(), request.getChannelTxnId(), request);

        } catch (OctopusBadRequestException e) {
            // doActivate threw before it could return anything, so a new response is built from
            // the request, and the exception message becomes its description.
            response = request.createResponse();
            response.setRespCode(OarcheOnlineRespCodeEnum.BAD_REQUEST.getRespCode());
            response.setRespDesc(e.getLocalizedMessage());
        } catch (OctopusDuplicatedInboundException e) {
            response = request.createResponse();
            response.setRespCode(OarcheOnlineRespCodeEnum.TRANS_DUPLICATED.getRespCode());
            response.setRespDesc(e.getLocalizedMessage());
        }

        log.info("activate query response, ChannelId:{}, ChannelTxnId:{}, RespCode:{}", request.getChannelId(), request.getChannelTxnId(), response.getRespCode());
        log.debug("activate query response:{}", response);
        return response;
    }

    @Override
    public OarcheQueryResponse responseWithException(OarcheQueryRequest<OarcheQueryResponse> request, Exception exception) {
        OarcheQueryResponse response = request.createResponse();
        if (exception instanceof OarcheOnlineException) {
            response.setRespCode(((OarcheOnlineException) exception).getRespCode());
            response.setRespDesc(((OarcheOnlineException) exception).getRespDesc());
        } else {
            log.error("System Error", exception);
            response.setRespCode(OarcheOnlineRespCodeEnum.SYSTEM_ERROR.getRespCode());
            response.setRespDesc("System Error");
        }
        return response;
    }

    @Override
    public Object insertInbound(String channelId, String channelTxnId, OarcheQueryRequest<OarcheQueryResponse> request) {
        OarcheOnlineInboundEntity inbound = new OarcheOnlineInboundEntity();
        inbound.setChannelId(channelId);
        inbound.setChannelTxnId(channelTxnId);
        inbound.setInstanceId(serviceProperties.getInstanceId());
        // BASIC_ISO_DATE gives eight digits (year, month, day) with no separators, taken from the
        // JVM's default time zone.
        inbound.setTransDate(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        inbound.setRequestHashCode(request.hashCode());
        inbound.setHandleStatus(HandleStatusEnum.I);
        inbound.setRequestTime(new Date());
        // getUserClass records the declared request class rather than any generated subclass, and
        // the journal's unmarshal takes a class name for the stored message.
        inbound.setRequestClassName(ClassUtils.getUserClass(request).getName());
        inbound.setRequestMessage(octopusOnlineJournalService.marshal(request));
        return octopusOnlineJournalService.saveInbound(inbound);
    }

    @Override
    public void updateInbound(Object entity, AbstractHandler<OarcheQueryRequest<OarcheQueryResponse>, OarcheQueryResponse> handler, OarcheQueryResponse response) {
        OarcheOnlineInboundEntity inbound = (OarcheOnlineInboundEntity) entity;
        if (handler != null) {
            inbound.setHandlerName(ClassUtils.getUserClass(handler).getName());
        }
        inbound.setHandleStatus(HandleStatusEnum.S);
        // For example, a SUCCESS code leaves status S, a PROCESSING code gives I, and a
        // BAD_REQUEST or SYSTEM_ERROR code gives F.
        if (!OarcheOnlineRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())) {
            //处理中保持处理中状态, 其他即失败
            if (OarcheOnlineRespCodeEnum.PROCESSING.getRespCode().equals(response.getRespCode())) {
                inbound.setHandleStatus(HandleStatusEnum.I);
            } else {
                inbound.setHandleStatus(HandleStatusEnum.F);
            }
        }
        inbound.setRespCode(response.getRespCode());
        inbound.setRespDesc(response.getRespDesc());
        inbound.setResponseTime(new Date());
        inbound.setResponseClassName(ClassUtils.getUserClass(response).getName());
        inbound.setResponseMessage(octopusOnlineJournalService.marshal(response));
        // Saves the same entity a second time, so the record inserted earlier now holds the
        // outcome.
        octopusOnlineJournalService.saveInbound(inbound);
    }
}
