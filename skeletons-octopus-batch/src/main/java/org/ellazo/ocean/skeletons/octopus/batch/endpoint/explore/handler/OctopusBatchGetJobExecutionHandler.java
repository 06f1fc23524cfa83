/*
 * Handles a request for one job execution: the request creates its own response, the injected
 * service looks the execution up using the request's system id and execution id, and the result is
 * set on that response before it is returned. The class must extend the handler base directly with
 * concrete type arguments, because the base reads the request and response classes from the
 * generic superclass.
 */
package org.ellazo.ocean.skeletons.octopus.batch.endpoint.explore.handler;

import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobExecutionRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobExecutionResponse;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecution;
import org.ellazo.ocean.skeletons.octopus.batch.endpoint.AbstractOctopusBatchHandler;
import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusBatchException;
import org.ellazo.ocean.skeletons.octopus.batch.service.OctopusBatchService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 描述：具体的服务处理逻辑
 */
@Component
public class OctopusBatchGetJobExecutionHandler extends AbstractOctopusBatchHandler<OctopusBatchGetJobExecutionRequest, OctopusBatchGetJobExecutionResponse> {
    private static final Logger log = LoggerFactory.getLogger(OctopusBatchGetJobExecutionHandler.class);

    /**
     * Spring sets this field after construction, so an instance made with new keeps it null and
     * handle would fail.
     */
    @Autowired
    private OctopusBatchService octopusBatchService;

    /**
     * Looks up one execution by system id and execution id. Any exception thrown here is caught by
     * the activator and turned into a response by responseWithException.
     */
    @Override
    public OctopusBatchGetJobExecutionResponse handle(OctopusBatchGetJobExecutionRequest request) throws OctopusBatchException {
        log.debug("OctopusBatchGetJobExecutionRequest:{}", request);
        // The response is created before the lookup, so if the service throws, this method returns
        // no response.
        OctopusBatchGetJobExecutionResponse response = request.createResponse();
        OctopusBatchJobExecution jobExecution = octopusBatchService.getJobExecution(request.getSystemId(), request.getExecutionId());
        response.setJobExecution(jobExecution);
        return response;
    }
}
