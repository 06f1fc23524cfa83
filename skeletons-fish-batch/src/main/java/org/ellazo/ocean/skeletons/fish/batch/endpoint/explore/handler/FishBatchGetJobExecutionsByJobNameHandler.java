/*
 * Handles a get-executions-by-job-name request by creating the typed response and filling two
 * fields from separate service calls. jobTotalSize comes first, from the instance count for the
 * job name. jobExecutions follows, with the page that jobStart and jobCount select.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.explore.handler;

import java.util.List;

import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionsByJobNameRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionsByJobNameResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import lombok.extern.slf4j.Slf4j;

/**
 * Returns the executions of one page of a job's instances; the total counts the job's instances,
 * as the octopus batch client computes it.
 */
@Slf4j
@Component
public class FishBatchGetJobExecutionsByJobNameHandler extends AbstractFishBatchHandler<FishBatchGetJobExecutionsByJobNameRequest, FishBatchGetJobExecutionsByJobNameResponse> {
    /**
     * Supplies both the instance count and the page of executions.
     */
    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchGetJobExecutionsByJobNameResponse handle(FishBatchGetJobExecutionsByJobNameRequest request) {
        log.debug("FishBatchGetJobExecutionsByJobNameRequest:{}", request);
        FishBatchGetJobExecutionsByJobNameResponse response = request.createResponse();
        // The total uses only the job name, not jobStart or jobCount, so it stays the same from
        // page to page.
        response.setJobTotalSize(fishBatchService.getJobInstanceCount(request.getJobName()));
        // jobStart and jobCount are passed through unchanged, and the service decides which
        // executions they select.
        List<FishBatchJobExecution> jobExecutions = fishBatchService.getJobExecutionsByJobName(request.getJobName(), request.getJobStart(), request.getJobCount());
        response.setJobExecutions(jobExecutions);
        return response;
    }
}
