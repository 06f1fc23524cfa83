/*
 * Serves one step execution, registered by the activator under FishBatchGetStepExecutionRequest;
 * the service lookup needs both the job execution id and the step execution id from the request.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.explore.handler;

import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetStepExecutionRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetStepExecutionResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchStepExecution;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@Component
public class FishBatchGetStepExecutionHandler extends AbstractFishBatchHandler<FishBatchGetStepExecutionRequest, FishBatchGetStepExecutionResponse>{
    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchGetStepExecutionResponse handle(FishBatchGetStepExecutionRequest request){
        log.debug("FishBatchGetStepExecutionRequest:{}",request);
        FishBatchGetStepExecutionResponse response = request.createResponse();
        // Both ids go to the service in this order, job execution first and then step; the result
        // is set on the request-built response without a null check, so null passes through.
        FishBatchStepExecution stepExecution = fishBatchService.getStepExecution(request.getJobExecutionId(),request.getStepExecutionId());
        response.setStepExecution(stepExecution);
        return response;
    }

}
