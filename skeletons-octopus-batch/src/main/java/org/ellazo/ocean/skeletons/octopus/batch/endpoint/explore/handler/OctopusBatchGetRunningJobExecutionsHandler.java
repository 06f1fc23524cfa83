/*
 * Answers a running-job-executions request by asking the batch service for the executions that
 * match the request's system id and job name. It returns those executions in a response built by
 * the request itself. Because the class is a component, the activator picks it up and registers it
 * under the request class name.
 */
package org.ellazo.ocean.skeletons.octopus.batch.endpoint.explore.handler;

import java.util.Set;

import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetRunningJobExecutionsRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetRunningJobExecutionsResponse;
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
public class OctopusBatchGetRunningJobExecutionsHandler extends AbstractOctopusBatchHandler<OctopusBatchGetRunningJobExecutionsRequest, OctopusBatchGetRunningJobExecutionsResponse> {
    private static final Logger log = LoggerFactory.getLogger(OctopusBatchGetRunningJobExecutionsHandler.class);

    @Autowired
    private OctopusBatchService octopusBatchService;

    @Override
    public OctopusBatchGetRunningJobExecutionsResponse handle(OctopusBatchGetRunningJobExecutionsRequest request) throws OctopusBatchException {
        log.debug("OctopusBatchFindRunJobExecutionsRequest:{}", request);
        // The request builds its own response object, so the response type always matches the
        // request.
        OctopusBatchGetRunningJobExecutionsResponse response = request.createResponse();
        // Exceptions from the service are not caught here. They reach the activator's catch block,
        // where they become an error response.
        Set<OctopusBatchJobExecution> jobExecutions = octopusBatchService.findRunningJobExecutions(request.getSystemId(), request.getJobName());
        response.setJobExecutions(jobExecutions);
        return response;
    }
}
