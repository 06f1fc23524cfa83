/*
 * Handles a request for a list of job executions: the request creates its response, the injected
 * service lists executions for the request's system id and instance id, and that list is set on
 * the response. Direct extension of the handler base with concrete type arguments is required,
 * because the base finds the request and response classes through the generic superclass.
 */
package org.ellazo.ocean.skeletons.octopus.batch.endpoint.explore.handler;

import java.util.List;

import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobExecutionsRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobExecutionsResponse;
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
public class OctopusBatchGetJobExecutionsHandler extends AbstractOctopusBatchHandler<OctopusBatchGetJobExecutionsRequest, OctopusBatchGetJobExecutionsResponse> {
    /**
     * The request is formatted into the debug message only when debug logging is enabled for this
     * class.
     */
    private static final Logger log = LoggerFactory.getLogger(OctopusBatchGetJobExecutionsHandler.class);

    @Autowired
    private OctopusBatchService octopusBatchService;

    /**
     * Lists executions for the request's system id and instance id. An exception thrown here is
     * caught by the activator, which turns it into a response through responseWithException.
     */
    @Override
    public OctopusBatchGetJobExecutionsResponse handle(OctopusBatchGetJobExecutionsRequest request) throws OctopusBatchException {
        log.debug("OctopusBatchGetJobExecutionsRequest:{}", request);
        OctopusBatchGetJobExecutionsResponse response = request.createResponse();
        // No size check is made, so an empty list still yields a normal response rather than an
        // error.
        List<OctopusBatchJobExecution> jobExecutions = octopusBatchService.getJobExecutions(request.getSystemId(), request.getInstanceId());
        response.setJobExecutions(jobExecutions);
        return response;
    }
}
