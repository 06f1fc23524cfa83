/*
 * Serves one job instance, registered by the activator under FishBatchGetJobInstanceRequest, its
 * first type argument, and answered with what FishBatchService returns for the request's instance
 * id.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.explore.handler;

import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInstanceRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInstanceResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInstance;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@Component
public class FishBatchGetJobInstanceHandler extends AbstractFishBatchHandler<FishBatchGetJobInstanceRequest, FishBatchGetJobInstanceResponse> {
    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchGetJobInstanceResponse handle(FishBatchGetJobInstanceRequest request){
        log.debug("FishBatchGetJobInstanceRequest:{}",request);
        // The request builds its own response object, and the service result is set on it
        // unchecked, so a null instance passes through to the caller as is.
        FishBatchGetJobInstanceResponse response = request.createResponse();
        FishBatchJobInstance jobInstance = fishBatchService.getJobInstance(request.getInstanceId());
        response.setJobInstance(jobInstance);
        return response;
    }
}
