/*
 * Serves the running executions of a job, registered by the activator under
 * FishBatchGetRunningJobExecutionsRequest and answered with the set that
 * FishBatchService.findRunningJobExecutions returns for the request's job name.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.explore.handler;

import java.util.Set;

import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetRunningJobExecutionsRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetRunningJobExecutionsResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@Component
public class FishBatchGetRunningJobExecutionsHandler extends AbstractFishBatchHandler<FishBatchGetRunningJobExecutionsRequest, FishBatchGetRunningJobExecutionsResponse> {
    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchGetRunningJobExecutionsResponse handle(FishBatchGetRunningJobExecutionsRequest request) {
        log.debug("FishBatchFindRunJobExecutionsRequest:{}",request);
        FishBatchGetRunningJobExecutionsResponse response = request.createResponse();
        // The job name is passed as given, without a null or blank check here; the returned set
        // goes onto the response built by the request, unchanged and unchecked.
        Set<FishBatchJobExecution> jobExecutions = fishBatchService.findRunningJobExecutions(request.getJobName());
        response.setJobExecutions(jobExecutions);
        return response;

    }
}
