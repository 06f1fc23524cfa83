/*
 * Restarts a job found by name rather than by execution id. The request's jobName is checked, then
 * passed with the operator to FishBatchService.restartByJobName, and the Long it returns is stored
 * in the response as jobExecutionId.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.operate.handler;

import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchRestartByJobNameRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchRestartByJobNameResponse;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.exception.FishBatchException;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class FishBatchRestartByJobNameHandler extends AbstractFishBatchHandler<FishBatchRestartByJobNameRequest, FishBatchRestartByJobNameResponse> {
    private static final Logger log = LoggerFactory.getLogger(FishBatchRestartByJobNameHandler.class);

    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchRestartByJobNameResponse handle(FishBatchRestartByJobNameRequest request) {
        log.debug("Fish Batch Restart By JobName, operator:{}, jobName:{}", request.getOperator(), request.getJobName());

        // StringUtils.hasLength is false for both null and "", so either is rejected as
        // BAD_REQUEST; a blank name such as " " has length 1 and still reaches the service.
        if (!StringUtils.hasLength(request.getJobName())) {
            throw new FishBatchException(BatchRespCodeEnum.BAD_REQUEST, "JobName\u4e0d\u80fd\u4e3a\u7a7a");
        }

        // The response is created from the request before the service call, but it is only
        // returned if restartByJobName does not throw.
        FishBatchRestartByJobNameResponse response = request.createResponse();
        Long jobExecutionId = fishBatchService.restartByJobName(request.getOperator(), request.getJobName());
        response.setJobExecutionId(jobExecutionId);

        return response;
    }
}
