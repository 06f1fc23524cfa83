/*
 * Serves the list of job infos, registered by the activator under FishBatchGetJobInfosRequest; no
 * request fields are read, so every request of this type gets the same service query.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.explore.handler;

import java.util.List;

import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInfosRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInfosResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInfo;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@Component
public class FishBatchGetJobInfosHandler extends AbstractFishBatchHandler<FishBatchGetJobInfosRequest, FishBatchGetJobInfosResponse> {
    @Autowired
    private FishBatchService fishBatchService;
    @Override
    public FishBatchGetJobInfosResponse handle(FishBatchGetJobInfosRequest request) {
        log.debug("FishBatchGetJobInfosRequest:{}",request);
        FishBatchGetJobInfosResponse response = request.createResponse();
        // FishBatchService.getJobInfos takes no arguments, and its result goes onto the response
        // object built by the request itself, unchanged and without a null check.
        List<FishBatchJobInfo> jobInfos = fishBatchService.getJobInfos();
        response.setJobInfos(jobInfos);
        return response;
    }
}
