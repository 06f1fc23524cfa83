/*
 * Provides a Spring-managed trans handler for post requests under the unavailable fallback
 * scenario. It registers under the base class's request name with the scenario name appended. When
 * it is invoked, it logs the request and always throws instead of returning a response.
 */
package org.ellazo.ocean.archetypes.octopus.online.inbound.fallback.unavailable.handler;

import org.ellazo.ocean.archetypes.octopus.online.api.enums.OarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostExampleRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostExampleResponse;
import org.ellazo.ocean.archetypes.octopus.online.exception.OarcheOnlineException;
import org.ellazo.ocean.archetypes.octopus.online.inbound.fallback.unavailable.InboundUnavailableFallbackScenario;
import org.ellazo.ocean.skeletons.octopus.online.inbound.AbstractHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 下行请求处理器：Trans 案例处理器
 */
@Component
public class OarcheTransExampleHandlerUnavailable extends AbstractHandler<OarchePostExampleRequest, OarchePostExampleResponse> {

	private static final Logger log = LoggerFactory.getLogger(OarcheTransExampleHandlerUnavailable.class);

	@Override
	public String getRequestName() {
		// The name is the inherited request name followed by "Unavailable", so this handler is
		// looked up under a different name from the base class's default name.
		return super.getRequestName() + InboundUnavailableFallbackScenario.FALLBACK_SCENARIO;
	}

	@Override
	public OarchePostExampleResponse handle(OarchePostExampleRequest request) throws Exception {
		log.debug("Fallback:{} doHandle request:{}", InboundUnavailableFallbackScenario.FALLBACK_SCENARIO, request);
		// No response object is built. The FAILURE code and the text "Fallback With Unavailable"
		// travel in the exception, which the activators' responseWithException copies into a
		// response rather than reporting as a system error.
		throw new OarcheOnlineException(OarcheOnlineRespCodeEnum.FAILURE, "Fallback With " + InboundUnavailableFallbackScenario.FALLBACK_SCENARIO);
	}

}
