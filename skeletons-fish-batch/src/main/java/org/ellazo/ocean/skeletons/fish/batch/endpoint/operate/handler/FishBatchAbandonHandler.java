/*
 * Handles a request to abandon one job execution. It logs the operator and id at debug level, then
 * rejects a missing jobExecutionId with a BAD_REQUEST FishBatchException. Otherwise it asks
 * FishBatchService to abandon that execution and returns the resulting FishBatchJobExecution in a
 * response built by the request itself.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint.operate.handler;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchAbandonRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchAbandonResponse;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.exception.FishBatchException;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FishBatchAbandonHandler extends AbstractFishBatchHandler<FishBatchAbandonRequest, FishBatchAbandonResponse> {
    private static final Logger log = LoggerFactory.getLogger(FishBatchAbandonHandler.class);

    @Autowired
    private FishBatchService fishBatchService;

    @Override
    public FishBatchAbandonResponse handle(FishBatchAbandonRequest request) {
        log.debug("Fish Batch Abandon, operator:{}, jobExecutionId:{}", request.getOperator(), request.getJobExecutionId());

        // The null check has to come first because abandon takes a primitive long, so a null Long
        // would fail with a NullPointerException on unboxing instead of a BAD_REQUEST error.
        if (request.getJobExecutionId() == null) {
            throw new FishBatchException(BatchRespCodeEnum.BAD_REQUEST, "JobExecutionId\u4e0d\u80fd\u4e3a\u7a7a");
        }

        FishBatchAbandonResponse response = request.createResponse();
        FishBatchJobExecution jobExecution = fishBatchService.abandon(request.getOperator(), request.getJobExecutionId());
        response.setJobExecution(jobExecution);

        return response;
    }
}
