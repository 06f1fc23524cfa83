/*
 * Starts the next instance of a named job from an operate request. A missing job name is refused
 * with BAD_REQUEST before anything else runs. Otherwise FishBatchService.startNextInstance
 * receives the operator, the name and the checkLastJob flag, and the execution id it returns goes
 * onto the response built from the request. Unlike a plain start, no parameter string is passed.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.operate.handler;

import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStartNextInstanceRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStartNextInstanceResponse;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.exception.FishBatchException;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Operate endpoint handler that starts the next instance of a job and returns the new job
 * execution id.
 */
@Component
public class FishBatchStartNextInstanceHandler extends AbstractFishBatchHandler<FishBatchStartNextInstanceRequest, FishBatchStartNextInstanceResponse> {
    private static final Logger log = LoggerFactory.getLogger(FishBatchStartNextInstanceHandler.class);

    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchStartNextInstanceResponse handle(FishBatchStartNextInstanceRequest request) {
        log.debug("Fish Batch Start Next Instance, operator:{}, jobName:{}", request.getOperator(), request.getJobName());

        // This is the same check as in the plain start handler: null or empty fails, whitespace
        // passes, and no response is created for a refused request.
        if (!StringUtils.hasLength(request.getJobName())) {
            throw new FishBatchException(BatchRespCodeEnum.BAD_REQUEST, "JobName\u4e0d\u80fd\u4e3a\u7a7a");
        }

        FishBatchStartNextInstanceResponse response = request.createResponse();
        // checkLastJob is a Boolean passed on as it is, so a null value reaches the service
        // unchanged.
        Long jobExecutionId = fishBatchService.startNextInstance(request.getOperator(), request.getJobName(), request.getCheckLastJob());
        response.setJobExecutionId(jobExecutionId);

        return response;
    }
}
