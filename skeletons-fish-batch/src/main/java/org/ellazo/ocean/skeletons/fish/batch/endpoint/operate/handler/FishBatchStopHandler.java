/*
 * Stops one job execution. After a null check on jobExecutionId, the operator and id go to
 * FishBatchService.stop, and its boolean result is copied into the response's stopped flag.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.operate.handler;

import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStopRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStopResponse;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.exception.FishBatchException;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FishBatchStopHandler extends AbstractFishBatchHandler<FishBatchStopRequest, FishBatchStopResponse> {
    private static final Logger log = LoggerFactory.getLogger(FishBatchStopHandler.class);

    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchStopResponse handle(FishBatchStopRequest request) throws BatchException {
        log.debug("Fish Batch Stop, operator:{}, jobExecutionId:{}", request.getOperator(), request.getJobExecutionId());

        // stop takes a primitive long, so a null id is turned into a BAD_REQUEST
        // FishBatchException here rather than a NullPointerException on unboxing.
        if (request.getJobExecutionId() == null) {
            throw new FishBatchException(BatchRespCodeEnum.BAD_REQUEST, "JobExecutionId\u4e0d\u80fd\u4e3a\u7a7a");
        }

        FishBatchStopResponse response = request.createResponse();
        boolean stopped = fishBatchService.stop(request.getOperator(), request.getJobExecutionId());
        response.setStopped(stopped);

        return response;
    }
}
