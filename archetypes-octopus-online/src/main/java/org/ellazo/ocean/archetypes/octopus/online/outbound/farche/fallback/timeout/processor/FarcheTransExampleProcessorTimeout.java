/*
 * Mock processor for the example Farche transaction that simulates a timeout by answering with the
 * PROCESSING response code instead of a final one. FarcheTransExampleProcessorTimeoutInquirer
 * names this class as its processor and later writes a SUCCESS response onto the stored outbound
 * record.
 */
package org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.timeout.processor;

import org.ellazo.ocean.archetypes.fish.online.api.enums.FarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleRequest;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleResponse;
import org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.timeout.FarcheTimeoutMockScenario;
import org.ellazo.ocean.skeletons.octopus.online.outbound.AbstractProcessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FarcheTransExampleProcessorTimeout extends AbstractProcessor<FarcheTransExampleRequest, FarcheTransExampleResponse> {

    private static final Logger log = LoggerFactory.getLogger(FarcheTransExampleProcessorTimeout.class);

    @Override
    public String getRequestName() {
        return super.getRequestName() + FarcheTimeoutMockScenario.MOCK_SCENARIO;
    }

    @Override
    public FarcheTransExampleResponse process(FarcheTransExampleRequest request) {
        FarcheTransExampleResponse response = new FarcheTransExampleResponse();
        // PROCESSING is neither of the final answers, SUCCESS or FAILURE, that the other mock
        // processors return, which is what makes this the timeout case.
        response.setRespCode(FarcheOnlineRespCodeEnum.PROCESSING.getRespCode());
        response.setRespDesc("Mock WithTimeout");
        log.debug("Mock process request:{} with response:{}", request, response);
        return response;
    }

}
