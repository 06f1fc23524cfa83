/*
 * Handles a stop request for a running batch job execution. It rejects a request that has no job
 * execution id, then asks the batch service to stop that execution for the request's operator and
 * system. It returns a response built from the request that carries the service's result.
 */
package org.ellazo.ocean.skeletons.octopus.batch.endpoint.operate.handler;

import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchStopRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchStopResponse;
import org.ellazo.ocean.skeletons.octopus.batch.endpoint.AbstractOctopusBatchHandler;
import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusBatchException;
import org.ellazo.ocean.skeletons.octopus.batch.service.OctopusBatchService;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OctopusBatchStopHandler extends AbstractOctopusBatchHandler<OctopusBatchStopRequest, OctopusBatchStopResponse> {

    private static final Logger log = LoggerFactory.getLogger(OctopusBatchStopHandler.class);

    @Autowired
    private OctopusBatchService octopusBatchService;

    @Override
    public OctopusBatchStopResponse handle(OctopusBatchStopRequest request) throws OctopusBatchException {
        log.debug("Octopus Batch Stop, operator:{}, jobExecutionId:{}", request.getOperator(),
                request.getJobExecutionId());

        // 校验
        if (request.getJobExecutionId() == null) {
            // This check has to run before the service call, because stop takes a primitive long.
            // A null id would fail on unboxing there instead of giving BAD_REQUEST.
            throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "JobExecutionId不能为空");
        }

        OctopusBatchStopResponse response = request.createResponse();
        boolean stopped = octopusBatchService.stop(request.getOperator(), request.getSystemId(), request.getJobExecutionId());
        // When the service reports false, the caller gets a normal response with stopped unset,
        // not an exception.
        response.setStopped(stopped);
        return response;
    }
}
