/*
 * Restarts one job execution identified by jobExecutionId. The id is checked for null,
 * FishBatchService.restart is called with the operator, and the Long it returns is put into the
 * response as jobExecutionId.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.operate.handler;

import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchRestartRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchRestartResponse;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.exception.FishBatchException;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FishBatchRestartHandler extends AbstractFishBatchHandler<FishBatchRestartRequest, FishBatchRestartResponse> {
    private static final Logger log = LoggerFactory.getLogger(FishBatchRestartHandler.class);

    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchRestartResponse handle(FishBatchRestartRequest request) {
        // Logging happens before validation, so a request rejected below still leaves a debug line
        // showing its operator and a null id.
        log.debug("Fish Batch Restart, operator:{}, jobExecutionId:{}", request.getOperator(), request.getJobExecutionId());

        // restart takes a primitive long, so this guard turns a null id into a BAD_REQUEST error
        // instead of a NullPointerException on unboxing.
        if (request.getJobExecutionId() == null) {
            throw new FishBatchException(BatchRespCodeEnum.BAD_REQUEST, "JobExecutionId\u4e0d\u80fd\u4e3a\u7a7a");
        }

        FishBatchRestartResponse response = request.createResponse();
        Long jobExecutionId = fishBatchService.restart(request.getOperator(), request.getJobExecutionId());
        response.setJobExecutionId(jobExecutionId);

        return response;
    }
}
