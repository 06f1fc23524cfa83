/*
 * Mock processor for the example Farche transaction that answers every request with the FAILURE
 * response code and a fixed description, without calling any real system. It extends the shared
 * AbstractProcessor with the example request and response types. It overrides only the request
 * name and the processing step.
 */
package org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.failure.processor;

import org.ellazo.ocean.archetypes.fish.online.api.enums.FarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleRequest;
import org.ellazo.ocean.archetypes.fish.online.api.trans.FarcheTransExampleResponse;
import org.ellazo.ocean.skeletons.octopus.online.outbound.AbstractProcessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FarcheTransExampleProcessorFailure extends AbstractProcessor<FarcheTransExampleRequest, FarcheTransExampleResponse> {

    private static final Logger log = LoggerFactory.getLogger(FarcheTransExampleProcessorFailure.class);

    @Override
    public String getRequestName() {
        // Appends the literal "Failure" to the inherited name, so this processor's name differs
        // from the base one.
        return super.getRequestName() + "Failure";
    }

    @Override
    public FarcheTransExampleResponse process(FarcheTransExampleRequest request) {
        FarcheTransExampleResponse response = new FarcheTransExampleResponse();
        response.setRespCode(FarcheOnlineRespCodeEnum.FAILURE.getRespCode());
        response.setRespDesc("Mock WithFailure");
        log.debug("Mock process request:{} with response:{}", request, response);
        return response;
    }

}
