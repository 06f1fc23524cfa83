/*
 * Serves one job execution: AbstractFishBatchActivator registers this handler under
 * FishBatchGetJobExecutionRequest, its first type argument, and the result is whatever
 * FishBatchService returns for the request's execution id.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.explore.handler;

import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@Component
public class FishBatchGetJobExecutionHandler extends AbstractFishBatchHandler<FishBatchGetJobExecutionRequest, FishBatchGetJobExecutionResponse> {
    @Autowired
    private FishBatchService fishBatchService;
    @Override
    public FishBatchGetJobExecutionResponse handle(FishBatchGetJobExecutionRequest request) {
        log.debug("FishBatchGetJobExecutionRequest:{}",request);
        // The request builds its own response object, and the service result is set on it
        // unchecked, so a null execution passes through as is.
        FishBatchGetJobExecutionResponse response = request.createResponse();
        FishBatchJobExecution jobExecution = fishBatchService.getJobExecution(request.getExecutionId());
        response.setJobExecution(jobExecution);
        return response;
    }
}
