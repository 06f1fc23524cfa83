package org.ellazo.ocean.skeletons.fish.batch.endpoint.operate;

import org.ellazo.ocean.skeletons.fish.batch.api.constants.FishSkeletonBatchApiIntegrationConstants;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchOperateRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchOperateResponse;
import org.ellazo.ocean.skeletons.fish.batch.config.FishSkeletonBatchProperties;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchActivator;
import org.ellazo.ocean.skeletons.fish.batch.endpoint.AbstractFishBatchHandler;
import org.ellazo.ocean.skeletons.fish.batch.exception.FishSkeletonBatchBadRequestException;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;
import org.springframework.util.ClassUtils;

/**
 * 描述：批量操作请求的消息入口，流水记入日志
 */
@MessageEndpoint
public class FishBatchOperateActivator extends AbstractFishBatchActivator<FishBatchOperateRequest<FishBatchOperateResponse>, FishBatchOperateResponse> {
    private static final Logger log = LoggerFactory.getLogger(FishBatchOperateActivator.class);

    @Autowired
    private FishSkeletonBatchProperties fishSkeletonBatchProperties;

    @ServiceActivator(inputChannel = FishSkeletonBatchApiIntegrationConstants.OPERATE_CHANNEL_NAME)
    public FishBatchOperateResponse activate(FishBatchOperateRequest<FishBatchOperateResponse> request) {
        log.debug("activate operate request:{}", request);
        FishBatchOperateResponse response = null;
        try {
            response = doActivate(request);
        } catch (FishSkeletonBatchBadRequestException e) {
            response = request.createResponse();
            response.setRespCode(BatchRespCodeEnum.BAD_REQUEST.getRespCode());
            response.setRespDesc(e.getLocalizedMessage());
        }
        log.debug("activate operate response:{}", response);
        return response;
    }

    @Override
    public FishBatchOperateResponse responseWithException(FishBatchOperateRequest<FishBatchOperateResponse> request, Exception exception) {
        FishBatchOperateResponse response = request.createResponse();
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

    @Override
    public Object insertJournal(FishBatchOperateRequest<FishBatchOperateResponse> request) {
        if (Boolean.TRUE.equals(fishSkeletonBatchProperties.getJournalEnabled())) {
            log.info("fish batch operate journal, request:{}", request);
        }
        return request;
    }

    /**
     * 处理成功的响应没有应答码，补为SUCCESS后记流水
     */
    @Override
    public void updateJournal(Object journal, AbstractFishBatchHandler<FishBatchOperateRequest<FishBatchOperateResponse>, FishBatchOperateResponse> handler, FishBatchOperateResponse response) {
        if (response.getRespCode() == null) {
            response.setRespCode(BatchRespCodeEnum.SUCCESS.getRespCode());
        }
        if (Boolean.TRUE.equals(fishSkeletonBatchProperties.getJournalEnabled())) {
            log.info("fish batch operate journal, request:{}, handler:{}, respCode:{}, respDesc:{}", ClassUtils.getUserClass(journal).getSimpleName(),
                    handler == null ? null : ClassUtils.getUserClass(handler).getSimpleName(), response.getRespCode(), response.getRespDesc());
        }
    }
}
