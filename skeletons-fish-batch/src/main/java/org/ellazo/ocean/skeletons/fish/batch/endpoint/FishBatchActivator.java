/*
 * Spring Integration endpoint that takes explore and operate batch requests from their two
 * channels and runs both through activate. Activate calls the inherited doActivate and turns a
 * bad-request exception into a BAD_REQUEST response of the request's own response type. It fills
 * in the base-class hooks: responseWithException maps exceptions to response codes, and
 * insertJournal and updateJournal log the request and its outcome when journalling is on.
 * insertJournal returns the request itself as the journal object, and updateJournal logs that
 * object's class name.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint;

import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.constants.FishSkeletonBatchApiIntegrationConstants;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchExploreRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchExploreResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchOperateRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchOperateResponse;
import org.ellazo.ocean.skeletons.fish.batch.config.FishSkeletonBatchProperties;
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
 * 描述：批量查询与批量操作请求的消息入口，流水记入日志
 */
@MessageEndpoint
public class FishBatchActivator extends AbstractFishBatchActivator<FishBatchRequest<FishBatchResponse>, FishBatchResponse> {
    private static final Logger log = LoggerFactory.getLogger(FishBatchActivator.class);

    /**
     * Its journalEnabled flag gates both journal log lines; only Boolean.TRUE turns them on, so
     * null counts as off.
     */
    @Autowired
    private FishSkeletonBatchProperties fishSkeletonBatchProperties;

    /**
     * The input channel decides which method Spring Integration calls; both methods share
     * activate.
     */
    @ServiceActivator(inputChannel = FishSkeletonBatchApiIntegrationConstants.EXPLORE_CHANNEL_NAME)
    public FishBatchExploreResponse explore(FishBatchExploreRequest<FishBatchExploreResponse> request) {
        return (FishBatchExploreResponse) activate(request);
    }

    @ServiceActivator(inputChannel = FishSkeletonBatchApiIntegrationConstants.OPERATE_CHANNEL_NAME)
    public FishBatchOperateResponse operate(FishBatchOperateRequest<FishBatchOperateResponse> request) {
        return (FishBatchOperateResponse) activate(request);
    }

    @SuppressWarnings("unchecked")
    private FishBatchResponse activate(FishBatchRequest<? extends FishBatchResponse> request) {
        log.debug("activate {} request:{}", kind(request), request);
        FishBatchResponse response = null;
        try {
            // The cast changes only the generic type seen by doActivate; the object passed is the
            // same. Any exception other than a bad request propagates out of activate.
            response = doActivate((FishBatchRequest<FishBatchResponse>) request);
        } catch (FishSkeletonBatchBadRequestException e) {
            // Built from the concrete request's type argument, so an explore request gets its own
            // explore response subclass.
            response = request.createResponse();
            response.setRespCode(BatchRespCodeEnum.BAD_REQUEST.getRespCode());
            response.setRespDesc(e.getLocalizedMessage());
        }
        log.debug("activate {} response:{}", kind(request), response);
        return response;
    }

    /**
     * A BatchException keeps its own code and description. Any other exception is logged with its
     * stack trace and answered as SYSTEM_ERROR with the fixed text System Error, so its message is
     * not returned.
     */
    @Override
    public FishBatchResponse responseWithException(FishBatchRequest<FishBatchResponse> request, Exception exception) {
        FishBatchResponse response = request.createResponse();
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
    public Object insertJournal(FishBatchRequest<FishBatchResponse> request) {
        if (Boolean.TRUE.equals(fishSkeletonBatchProperties.getJournalEnabled())) {
            log.info("fish batch {} journal, request:{}", kind(request), request);
        }
        // Nothing is stored here beyond the log line.
        return request;
    }

    /**
     * 处理成功的响应没有应答码，补为SUCCESS后记流水
     */
    @Override
    public void updateJournal(Object journal, AbstractFishBatchHandler<FishBatchRequest<FishBatchResponse>, FishBatchResponse> handler, FishBatchResponse response) {
        if (response.getRespCode() == null) {
            response.setRespCode(BatchRespCodeEnum.SUCCESS.getRespCode());
        }
        if (Boolean.TRUE.equals(fishSkeletonBatchProperties.getJournalEnabled())) {
            // getUserClass returns the declared class behind a CGLIB subclass, so the log shows
            // the real request and handler names; a null handler is logged as null.
            log.info("fish batch {} journal, request:{}, handler:{}, respCode:{}, respDesc:{}", kind(journal), ClassUtils.getUserClass(journal).getSimpleName(),
                    handler == null ? null : ClassUtils.getUserClass(handler).getSimpleName(), response.getRespCode(), response.getRespDesc());
        }
    }

    /**
     * Anything that is not an explore request is labelled operate.
     */
    private static String kind(Object request) {
        return request instanceof FishBatchExploreRequest ? "explore" : "operate";
    }
}
