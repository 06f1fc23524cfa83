package org.ellazo.ocean.skeletons.fish.batch.endpoint.explore;

import org.ellazo.ocean.skeletons.fish.batch.api.constants.FishSkeletonBatchApiIntegrationConstants;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchExploreRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchExploreResponse;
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
 * 描述：批量查询请求的消息入口，流水记入日志
 */
@MessageEndpoint
public class FishBatchExploreActivator extends AbstractFishBatchActivator<FishBatchExploreRequest<FishBatchExploreResponse>, FishBatchExploreResponse> {
    private static final Logger log = LoggerFactory.getLogger(FishBatchExploreActivator.class);

    @Autowired
    private FishSkeletonBatchProperties fishSkeletonBatchProperties;

    @ServiceActivator(inputChannel = FishSkeletonBatchApiIntegrationConstants.EXPLORE_CHANNEL_NAME)
    public FishBatchExploreResponse activate(FishBatchExploreRequest<FishBatchExploreResponse> request) {
        log.debug("activate explore request:{}", request);
        FishBatchExploreResponse response = null;
        try {
            response = doActivate(request);
        } catch (FishSkeletonBatchBadRequestException e) {
            response = request.createResponse();
            response.setRespCode(BatchRespCodeEnum.BAD_REQUEST.getRespCode());
            response.setRespDesc(e.getLocalizedMessage());
        }
        log.debug("activate explore response:{}", response);
        return response;
    }

    @Override
    public FishBatchExploreResponse responseWithException(FishBatchExploreRequest<FishBatchExploreResponse> request, Exception exception) {
        FishBatchExploreResponse response = request.createResponse();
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
    public Object insertJournal(FishBatchExploreRequest<FishBatchExploreResponse> request) {
        if (Boolean.TRUE.equals(fishSkeletonBatchProperties.getJournalEnabled())) {
            log.info("fish batch explore journal, request:{}", request);
        }
        return request;
    }

    /**
     * 处理成功的响应没有应答码，补为SUCCESS后记流水
     */
    @Override
    public void updateJournal(Object journal, AbstractFishBatchHandler<FishBatchExploreRequest<FishBatchExploreResponse>, FishBatchExploreResponse> handler, FishBatchExploreResponse response) {
        if (response.getRespCode() == null) {
            response.setRespCode(BatchRespCodeEnum.SUCCESS.getRespCode());
        }
        if (Boolean.TRUE.equals(fishSkeletonBatchProperties.getJournalEnabled())) {
            log.info("fish batch explore journal, request:{}, handler:{}, respCode:{}, respDesc:{}", ClassUtils.getUserClass(journal).getSimpleName(),
                    handler == null ? null : ClassUtils.getUserClass(handler).getSimpleName(), response.getRespCode(), response.getRespDesc());
        }
    }
}
