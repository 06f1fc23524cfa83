/*
 * Handles a request for one job instance: the request creates its response, the injected service
 * fetches the instance using the request's system id and instance id, and the result is set on
 * that response before it is returned. Spring creates this component and fills the service field,
 * so handle depends on that injection having happened.
 */
package org.ellazo.ocean.skeletons.octopus.batch.endpoint.explore.handler;

import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobInstanceRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobInstanceResponse;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobInstance;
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
public class OctopusBatchGetJobInstanceHandler extends AbstractOctopusBatchHandler<OctopusBatchGetJobInstanceRequest, OctopusBatchGetJobInstanceResponse> {
    private static final Logger log = LoggerFactory.getLogger(OctopusBatchGetJobInstanceHandler.class);

    @Autowired
    private OctopusBatchService octopusBatchService;

    /**
     * Fetches one job instance by system id and instance id. An exception thrown here is caught by
     * the activator and converted by responseWithException.
     */
    @Override
    public OctopusBatchGetJobInstanceResponse handle(OctopusBatchGetJobInstanceRequest request) throws OctopusBatchException {
        log.debug("OctopusBatchGetJobInstanceRequest:{}", request);
        // The request builds the response itself, so the response's setup depends on the request
        // type rather than on this method. It is made before the fetch, so a service exception
        // means nothing is returned.
        OctopusBatchGetJobInstanceResponse response = request.createResponse();
        OctopusBatchJobInstance jobInstance = octopusBatchService.getJobInstance(request.getSystemId(), request.getInstanceId());
        response.setJobInstance(jobInstance);
        return response;
    }
}
