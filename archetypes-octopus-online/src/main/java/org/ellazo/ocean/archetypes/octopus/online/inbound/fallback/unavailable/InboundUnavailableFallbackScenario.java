/*
 * Registers with Spring an inbound fallback scenario whose name, "Unavailable", and description
 * mark the service-unavailable case; the unavailable handlers reuse that name constant.
 */
package org.ellazo.ocean.archetypes.octopus.online.inbound.fallback.unavailable;

import org.ellazo.ocean.skeletons.octopus.online.inbound.OctopusInboundFallbackScenario;
import org.springframework.stereotype.Component;

/**
 * 下行熔断场景：服务不可用
 */
@Component
public class InboundUnavailableFallbackScenario implements OctopusInboundFallbackScenario {

	public static final String FALLBACK_SCENARIO = "Unavailable";

	@Override
	public String getScenarioName() {
		return FALLBACK_SCENARIO;
	}

	@Override
	public String getScenarioDesc() {
		return "不可用场景";
	}

}
