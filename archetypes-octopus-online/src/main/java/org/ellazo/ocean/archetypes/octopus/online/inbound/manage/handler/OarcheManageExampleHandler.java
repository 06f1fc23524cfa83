/*
 * Handles the example manage request as a Spring component; handle logs the request, then fills a
 * response created by the request itself with a fixed success code and text.
 */
package org.ellazo.ocean.archetypes.octopus.online.inbound.manage.handler;

import org.ellazo.ocean.archetypes.octopus.online.api.enums.OarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.octopus.online.api.manage.OarcheManageExampleRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.manage.OarcheManageExampleResponse;
import org.ellazo.ocean.skeletons.octopus.online.inbound.AbstractHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 下行请求处理器：Manage 案例处理器
 */
@Component
public class OarcheManageExampleHandler extends AbstractHandler<OarcheManageExampleRequest, OarcheManageExampleResponse> {

	private static final Logger log = LoggerFactory.getLogger(OarcheManageExampleHandler.class);
	
	/**
	 * Always answers SUCCESS and reads nothing from the request except for logging.
	 */
	@Override
	public OarcheManageExampleResponse handle(OarcheManageExampleRequest request) throws Exception {
		log.debug("handle request:{}", request);
		// The response object comes from the request's createResponse, so its type follows the
		// request rather than being built here.
		OarcheManageExampleResponse response = request.createResponse();
		// If this response reaches the manage activator's updateInbound, SUCCESS marks the journal
		// row with status S.
		response.setRespCode(OarcheOnlineRespCodeEnum.SUCCESS.getRespCode());
		response.setRespDesc("Example Manage Success");
		return response;
	}

}
