package org.ellazo.ocean.archetypes.octopus.online.inbound.post;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.ellazo.ocean.archetypes.octopus.domain.OarcheOnlineInboundEntity;
import org.ellazo.ocean.archetypes.octopus.domain.enums.HandleStatusEnum;
import org.ellazo.ocean.archetypes.octopus.online.api.enums.OarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostResponse;
import org.ellazo.ocean.archetypes.octopus.online.exception.OarcheOnlineException;
import org.ellazo.ocean.archetypes.octopus.online.service.OarcheOnlineJournalService;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusBadRequestException;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusDuplicatedInboundException;
import org.ellazo.ocean.skeletons.octopus.online.inbound.AbstractHandler;
import org.ellazo.ocean.skeletons.octopus.online.inbound.AbstractInboundActivator;
import org.ellazo.ocean.skeletons.octopus.online.transaction.service.OctopusOnlineTransactionService;
import org.ellazo.ocean.vitamins.service.config.ServiceProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;
import org.springframework.util.ClassUtils;

/**
 * 下行交易报文激活启动器
 */
@MessageEndpoint
public class OarchePostActivator extends AbstractInboundActivator<OarchePostRequest<OarchePostResponse>, OarchePostResponse> {

	private static final Logger log = LoggerFactory.getLogger(OarchePostActivator.class);

	@Autowired
	private ServiceProperties serviceProperties;

	@Autowired
	private OarcheOnlineJournalService octopusOnlineJournalService;

	@Autowired
	private OctopusOnlineTransactionService octopusOnlineTransactionService;

	@ServiceActivator(inputChannel = "oarcheOnlinePostChannel")
	public OarchePostResponse activate(OarchePostRequest<OarchePostResponse> request) {
		log.info("activate post request, ChannelId:{}, ChannelTxnId:{}", request.getChannelId(), request.getChannelTxnId());
		log.debug("activate post request:{}", request);
		// Every path that reaches the log line below has assigned this, so reading getRespCode
		// there cannot hit null.
		OarchePostResponse response = null;
		try {
			response = this.doActivate(request.getChannelId(), request.getChannelTxnId(), request);
		} catch (OctopusBadRequestException e) {
			response = request.createResponse();
			response.setRespCode(OarcheOnlineRespCodeEnum.BAD_REQUEST.getRespCode());
			response.setRespDesc(e.getLocalizedMessage());
		} catch (OctopusDuplicatedInboundException e) {
			response = request.createResponse();
			response.setRespCode(OarcheOnlineRespCodeEnum.TRANS_DUPLICATED.getRespCode());
			response.setRespDesc(e.getLocalizedMessage());
		}
		log.info("activate post response, ChannelId:{}, ChannelTxnId:{}, RespCode:{}", request.getChannelId(), request.getChannelTxnId(), response.getRespCode());
		log.debug("activate post response:{}", response);
		return response;
	}

	@Override
	public OarchePostResponse responseWithException(OarchePostRequest<OarchePostResponse> request, Exception exception) {
		OarchePostResponse response = request.createResponse();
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
	public Object insertInbound(String channelId, String channelTxnId,
			OarchePostRequest<OarchePostResponse> request) {
		// The saved entity returned here comes back as the entity argument of updateInbound, which
		// casts it to OarcheOnlineInboundEntity.
		OarcheOnlineInboundEntity inbound = new OarcheOnlineInboundEntity();
		inbound.setChannelId(channelId);
		inbound.setChannelTxnId(channelTxnId);
		inbound.setInstanceId(serviceProperties.getInstanceId());
		// The transaction date is taken from the JVM's default time zone and formatted as eight
		// digits, year then month then day, with no separators.
		inbound.setTransDate(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
		// This value depends on the request class's own hashCode implementation.
		inbound.setRequestHashCode(request.hashCode());
		inbound.setHandleStatus(HandleStatusEnum.I);
		inbound.setRequestTime(new Date());
		// getUserClass unwraps a CGLIB proxy subclass, so the stored name is the declared request
		// class.
		inbound.setRequestClassName(ClassUtils.getUserClass(request).getName());
		inbound.setRequestMessage(octopusOnlineJournalService.marshal(request));
		return octopusOnlineJournalService.saveInbound(inbound);
	}

	@Override
	public void updateInbound(Object entity,
			AbstractHandler<OarchePostRequest<OarchePostResponse>, OarchePostResponse> handler,
			OarchePostResponse response) {
		OarcheOnlineInboundEntity inbound = (OarcheOnlineInboundEntity) entity;
		// A null handler leaves the handler name unset, but the response and status are still
		// recorded.
		if (handler != null) {
			inbound.setHandlerName(ClassUtils.getUserClass(handler).getName());
		}
		// Status mapping: SUCCESS gives S, PROCESSING gives I, and any other code gives F. For
		// example, BAD_REQUEST ends as F and triggers a reversal below.
		inbound.setHandleStatus(HandleStatusEnum.S);
		if (!OarcheOnlineRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())) {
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
		// The status is saved before the follow-up below starts, so the inquiry or reversal sees
		// the recorded outcome.
		octopusOnlineJournalService.saveInbound(inbound);
		// 处理中的交易发起查询，失败的交易发起冲正
		if (inbound.getHandleStatus() == HandleStatusEnum.I) {
			// The inbound id must already be set on the entity at this point, or toString would
			// throw a NullPointerException. A transaction in state S triggers neither call.
			octopusOnlineTransactionService.inquire(inbound.getInboundId().toString());
		} else if (inbound.getHandleStatus() == HandleStatusEnum.F) {
			octopusOnlineTransactionService.reverse(inbound.getInboundId().toString());
		}
	}

}
