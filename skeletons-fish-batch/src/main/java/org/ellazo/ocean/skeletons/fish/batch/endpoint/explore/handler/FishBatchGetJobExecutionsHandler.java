/*
 * Serves all executions of one job instance, registered by the activator under
 * FishBatchGetJobExecutionsRequest and answered with the list FishBatchService returns for the
 * request's instance id.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.explore.handler;

import java.util.List;

import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionsRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionsResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@Component
public class FishBatchGetJobExecutionsHandler extends AbstractFishBatchHandler<FishBatchGetJobExecutionsRequest, FishBatchGetJobExecutionsResponse> {
    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchGetJobExecutionsResponse handle(FishBatchGetJobExecutionsRequest request){
        log.debug("FishBatchGetJobExecutionsRequest:{}",request);
        // The request builds its own response object; the list from the service is set on it
        // unchanged, with no null check or copy here, so an empty or null result reaches the
        // caller as is.
        FishBatchGetJobExecutionsResponse response = request.createResponse();
        List<FishBatchJobExecution> jobExecutions = fishBatchService.getJobExecutions(request.getInstanceId());
        response.setJobExecutions(jobExecutions);
        return response;
    }
}
