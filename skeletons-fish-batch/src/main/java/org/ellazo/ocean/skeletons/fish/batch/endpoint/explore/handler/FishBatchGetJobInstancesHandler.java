/*
 * Serves a paged job-instance query. It first asks FishBatchService for the job's total instance
 * count, then for the slice given by start and count, and fills both into the response built from
 * the request. With count 1, as in the test, the list holds one instance while the size reports
 * every instance of the job.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.explore.handler;

import java.util.List;

import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInstancesRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInstancesResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInstance;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import lombok.extern.slf4j.Slf4j;

/**
 * Returns one page of a job's instances together with the job's total instance count.
 */
@Slf4j
@Component
public class FishBatchGetJobInstancesHandler extends AbstractFishBatchHandler<FishBatchGetJobInstancesRequest, FishBatchGetJobInstancesResponse> {
    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchGetJobInstancesResponse handle(FishBatchGetJobInstancesRequest request) {
        log.debug("FishBatchGetJobInstancesRequest:{}", request);
        FishBatchGetJobInstancesResponse response = request.createResponse();
        // The count covers every instance under the job name, whatever start and count are, so it
        // is not the length of the returned list.
        response.setJobInstancesSize(fishBatchService.getJobInstanceCount(request.getJobName()));
        // start and count reach the service unchanged; any bounds handling happens there.
        List<FishBatchJobInstance> jobInstances = fishBatchService.getJobInstances(request.getJobName(), request.getStart(), request.getCount());
        response.setJobInstances(jobInstances);
        return response;
    }
}
