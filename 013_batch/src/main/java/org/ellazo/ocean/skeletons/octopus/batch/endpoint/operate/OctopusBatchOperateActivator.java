package org.ellazo.ocean.skeletons.octopus.batch.endpoint.operate;

import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchOperateRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchOperateResponse;
import org.ellazo.ocean.skeletons.octopus.batch.endpoint.AbstractOctopusBatchActivator;
import org.ellazo.ocean.skeletons.octopus.batch.endpoint.AbstractOctopusBatchHandler;
import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusSkeletonBatchBadRequestException;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;

/**
 * 描述：批量操作请求的消息入口
 */
@MessageEndpoint
public class OctopusBatchOperateActivator extends AbstractOctopusBatchActivator<OctopusBatchOperateRequest<OctopusBatchOperateResponse>, OctopusBatchOperateResponse> {
    private static final Logger log = LoggerFactory.getLogger(OctopusBatchOperateActivator.class);

    @ServiceActivator(inputChannel = "octopusSkeletonBatchOperateChannel")
    public OctopusBatchOperateResponse activate(OctopusBatchOperateRequest<OctopusBatchOperateResponse> request) {
        log.debug("activate operate request:{}", request);
        OctopusBatchOperateResponse response = null;
        try {
            response = doActivate(request);
        } catch (OctopusSkeletonBatchBadRequestException e) {
            response = request.createResponse();
            response.setRespCode(BatchRespCodeEnum.BAD_REQUEST.getRespCode());
            response.setRespDesc(e.getLocalizedMessage());
        }
        log.debug("activate operate response:{}", response);
        return response;
    }

    @Override
    public OctopusBatchOperateResponse responseWithException(OctopusBatchOperateRequest<OctopusBatchOperateResponse> request, Exception exception) {
        OctopusBatchOperateResponse response = request.createResponse();
        if (exception instanceof BatchException) {
            response.setRespCode(((BatchException) exception).getRespCode());
            response.setRespDesc(((BatchException) exception).getRespDesc());
        } else {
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
    public Object insertJournal(OctopusBatchOperateRequest<OctopusBatchOperateResponse> request) {
        return null;
    }

    /**
     * 处理成功的响应没有应答码，补为SUCCESS后随事件发布
     */
    @Override
    public void updateJournal(Object journal, AbstractOctopusBatchHandler<OctopusBatchOperateRequest<OctopusBatchOperateResponse>, OctopusBatchOperateResponse> handler, OctopusBatchOperateResponse response) {
        if (response.getRespCode() == null) {
            response.setRespCode(BatchRespCodeEnum.SUCCESS.getRespCode());
        }
    }
}
