/*
 * Starts a job run from an operate request. The job name is checked first, and only a non-empty
 * name reaches FishBatchService.start, along with the operator, the raw parameter string and the
 * checkLastJob flag. The execution id that call returns is set on the response built from the
 * request. A service exception is not caught here, so it propagates out of handle.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.operate.handler;

import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStartRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStartResponse;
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
 * Operate endpoint handler that starts a job with the request's parameters and returns the new
 * job execution id.
 */
@Component
public class FishBatchStartHandler extends AbstractFishBatchHandler<FishBatchStartRequest, FishBatchStartResponse> {
    private static final Logger log = LoggerFactory.getLogger(FishBatchStartHandler.class);

    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchStartResponse handle(FishBatchStartRequest request) {
        log.debug("Fish Batch Start, operator:{}, jobName:{}, parameters:{}", request.getOperator(), request.getJobName(), request.getParameters());

        // hasLength refuses null and the empty string but lets a blank name such as a single space
        // through. The test expects BAD_REQUEST with this exact description when the name is
        // absent.
        if (!StringUtils.hasLength(request.getJobName())) {
            throw new FishBatchException(BatchRespCodeEnum.BAD_REQUEST, "JobName\u4e0d\u80fd\u4e3a\u7a7a");
        }

        FishBatchStartResponse response = request.createResponse();
        Long jobExecutionId = fishBatchService.start(request.getOperator(), request.getJobName(), request.getParameters(), request.getCheckLastJob());
        response.setJobExecutionId(jobExecutionId);

        return response;
    }
}
