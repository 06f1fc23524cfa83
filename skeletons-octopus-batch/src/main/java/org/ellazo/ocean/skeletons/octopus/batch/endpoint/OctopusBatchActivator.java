/*
 * Receives explore and operate requests from two Spring Integration channels and returns the reply
 * as the message result. Both entry points funnel into activate, which passes the request to the
 * inherited doActivate. A bad-request exception becomes a BAD_REQUEST reply of the request's own
 * response type. The overridden hooks map any other exception to a response code, keep no journal
 * object, and fill in SUCCESS where a handler left the code unset.
 */
package org.ellazo.ocean.skeletons.octopus.batch.endpoint;

import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchResponse;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchExploreRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchExploreResponse;
import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchOperateRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchOperateResponse;
import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusSkeletonBatchBadRequestException;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;

/**
 * 描述：批量查询与批量操作请求的消息入口
 */
@MessageEndpoint
public class OctopusBatchActivator extends AbstractOctopusBatchActivator<OctopusBatchRequest<OctopusBatchResponse>, OctopusBatchResponse> {
    private static final Logger log = LoggerFactory.getLogger(OctopusBatchActivator.class);

    /**
     * The channel name must match the bean that senders look up; the common result is cast back to
     * the explore type.
     */
    @ServiceActivator(inputChannel = "octopusSkeletonBatchExploreChannel")
    public OctopusBatchExploreResponse explore(OctopusBatchExploreRequest<OctopusBatchExploreResponse> request) {
        return (OctopusBatchExploreResponse) activate(request);
    }

    @ServiceActivator(inputChannel = "octopusSkeletonBatchOperateChannel")
    public OctopusBatchOperateResponse operate(OctopusBatchOperateRequest<OctopusBatchOperateResponse> request) {
        return (OctopusBatchOperateResponse) activate(request);
    }

    /**
     * The unchecked cast widens the wildcard request to the type parameters the parent uses.
     */
    @SuppressWarnings("unchecked")
    private OctopusBatchResponse activate(OctopusBatchRequest<? extends OctopusBatchResponse> request) {
        log.debug("activate request:{}", request);
        OctopusBatchResponse response = null;
        try {
            // A bad request skips the normal reply: a fresh response from createResponse carries
            // BAD_REQUEST and the exception message, e.g. "无效systemId:nowhere".
            response = doActivate((OctopusBatchRequest<OctopusBatchResponse>) request);
        } catch (OctopusSkeletonBatchBadRequestException e) {
            response = request.createResponse();
            response.setRespCode(BatchRespCodeEnum.BAD_REQUEST.getRespCode());
            response.setRespDesc(e.getLocalizedMessage());
        }
        log.debug("activate response:{}", response);
        return response;
    }

    /**
     * BatchException subtypes keep their own code and description; anything else is answered
     * SYSTEM_ERROR with a fixed text.
     */
    @Override
    public OctopusBatchResponse responseWithException(OctopusBatchRequest<OctopusBatchResponse> request, Exception exception) {
        OctopusBatchResponse response = request.createResponse();
        if (exception instanceof BatchException) {
            response.setRespCode(((BatchException) exception).getRespCode());
            response.setRespDesc(((BatchException) exception).getRespDesc());
        } else {
            // Only unexpected errors are logged here, and with the stack trace.
            log.error("System Error", exception);
            response.setRespCode(BatchRespCodeEnum.SYSTEM_ERROR.getRespCode());
            response.setRespDesc("System Error");
        }
        return response;
    }

    /**
     * 流水由应用按OctopusBatchCompletedEvent记录，此处不记
     */
    @Override
    public Object insertJournal(OctopusBatchRequest<OctopusBatchResponse> request) {
        // A null journal object is fine, since updateJournal never reads its journal argument.
        return null;
    }

    /**
     * 处理成功的响应没有应答码，补为SUCCESS后随事件发布
     */
    @Override
    public void updateJournal(Object journal, AbstractOctopusBatchHandler<OctopusBatchRequest<OctopusBatchResponse>, OctopusBatchResponse> handler, OctopusBatchResponse response) {
        // A code that is already set, e.g. by a handler, is left unchanged.
        if (response.getRespCode() == null) {
            response.setRespCode(BatchRespCodeEnum.SUCCESS.getRespCode());
        }
    }
}
