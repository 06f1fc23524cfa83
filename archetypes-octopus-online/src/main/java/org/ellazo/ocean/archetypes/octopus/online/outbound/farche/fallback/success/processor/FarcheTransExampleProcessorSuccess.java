/*
 * Mock processor for the example Farche transaction that answers every request with the SUCCESS
 * response code and a fixed description. Its request name carries the success scenario name, which
 * links it to FarcheSuccessMockScenario through the shared MOCK_SCENARIO constant.
 */
package org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.success.processor;

import org.ellazo.ocean.archetypes.fish.online.api.enums.FarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleRequest;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleResponse;
import org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.success.FarcheSuccessMockScenario;
import org.ellazo.ocean.skeletons.octopus.online.outbound.AbstractProcessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FarcheTransExampleProcessorSuccess extends AbstractProcessor<FarcheTransExampleRequest, FarcheTransExampleResponse> {

    private static final Logger log = LoggerFactory.getLogger(FarcheTransExampleProcessorSuccess.class);

    @Override
    public String getRequestName() {
        // Using the scenario constant instead of a literal keeps this suffix equal to the name
        // FarcheSuccessMockScenario reports, so the result is the inherited name plus "Success".
        return super.getRequestName() + FarcheSuccessMockScenario.MOCK_SCENARIO;
    }

    @Override
    public FarcheTransExampleResponse process(FarcheTransExampleRequest request) {
        FarcheTransExampleResponse response = new FarcheTransExampleResponse();
        response.setRespCode(FarcheOnlineRespCodeEnum.SUCCESS.getRespCode());
        response.setRespDesc("Mock WithSuccess");
        log.debug("Mock process request:{} with response:{}", request, response);
        return response;
    }

}
