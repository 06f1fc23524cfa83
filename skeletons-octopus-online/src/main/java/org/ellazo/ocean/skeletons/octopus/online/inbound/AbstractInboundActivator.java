/*
 * Runs each upstream request along one path: check the arguments, insert the inbound record, pick
 * a handler, run it with the thread context set, then update the record and publish a
 * HandleCompletedEvent. Handlers from the injected list are loaded once into a static map keyed by
 * getRequestName, and every activator instance shares that map. Subclasses supply the insert, the
 * update and the mapping from an exception to a response. Failures in handler lookup or handling
 * become a response instead of propagating, so the update and the event still happen; failures in
 * the argument checks or the insert are thrown.
 */
package org.ellazo.ocean.skeletons.octopus.online.inbound;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.ellazo.ocean.skeletons.octopus.online.context.OctopusOnlineContextHolder;
import org.ellazo.ocean.skeletons.octopus.online.event.HandleCompletedEvent;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusBadRequestException;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusDuplicatedInboundException;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusSkeletonOnlineException;
import org.ellazo.ocean.skeletons.octopus.param.InboundChannelParam;
import org.ellazo.ocean.vitamins.param.service.ParamService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

/**
 * 上游请求激活
 *
 * @param <REQ>  上游请求类型
 * @param <RESP> 上游响应类型
 */
public abstract class AbstractInboundActivator<REQ, RESP> {
    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(AbstractInboundActivator.class);

    @Resource
    private Validator validator;

    @Resource
    private ParamService paramService;

    @Resource
    private ApplicationContext applicationContext;

    /**
     * Optional. With no handler beans the list stays null, init loads nothing, and every request
     * then ends with no handler.
     */
    @Autowired(required = false)
    private List<AbstractHandler<?, ?>> handlers;

    /**
     * 初始化标记
     */
    private static boolean initialized = false;

    /**
     * 请求处理容器，键为处理器的请求名
     */
    private static final Map<String, AbstractHandler<?, ?>> HANDLER_MAP = new ConcurrentHashMap<String, AbstractHandler<?, ?>>();

    /**
     * 初始化
     */
    @PostConstruct
    public void init() {
        // The flag and the map are static, so only the first activator bean to run init fills the
        // map, even when handlers is null.
        if (!initialized) {
            if (handlers != null) {
                for (AbstractHandler<?, ?> handler : handlers) {
                    // A second handler with an equal request name aborts init; entries put before
                    // it stay in the map, and initialized stays false.
                    AbstractHandler<?, ?> handlerFound = HANDLER_MAP.get(handler.getRequestName());
                    if (handlerFound != null) {
                        log.error("handlers {} and {} got same request name：{}", handlerFound, handler, handler.getRequestName());
                        throw new RuntimeException("Duplicate handlers for request " + handler.getRequestName());
                    }
                    HANDLER_MAP.put(handler.getRequestName(), handler);
                    log.debug("Loaded Handler:{} for Request:{}", ClassUtils.getUserClass(handler).getName(), handler.getRequestName());
                }
            }
            initialized = true;
        }
    }

    /**
     * 根据请求异常，构建响应
     */
    public abstract RESP responseWithException(REQ request, Exception exception);

    /**
     * 插入上游流水
     *
     * @return 上游流水实体
     */
    public abstract Object insertInbound(String channelId, String channelTxnId, REQ request);

    /**
     * 更新上游流水
     */
    public abstract void updateInbound(Object inbound, AbstractHandler<REQ, RESP> handler, RESP response);

    /**
     * @param channelId    渠道ID
     * @param channelTxnId 渠道流水
     * @param request      上游请求
     * @return 上游响应
     */
    @SuppressWarnings("unchecked")
    protected RESP doActivate(String channelId, String channelTxnId, REQ request) {
        // hasLength rejects only null and zero length, so an ID made of spaces passes.
        if (!StringUtils.hasLength(channelId)) {
            log.error("channelId cant't be empty");
            throw new OctopusBadRequestException("channelId cant't be empty");
        }
        if (!StringUtils.hasLength(channelTxnId)) {
            log.error("channelTxnId cant't be empty");
            throw new OctopusBadRequestException("channelTxnId cant't be empty");
        }
        if (request == null) {
            log.error("request cant't be null");
            throw new OctopusBadRequestException("request cant't be null");
        }
        // The loop throws on its first pass, so only one violation reaches the caller, picked by
        // the Set's iteration order.
        Set<ConstraintViolation<REQ>> constraintViolations = validator.validate(request);
        for (ConstraintViolation<REQ> cv : constraintViolations) {
            log.error("错误描述:{}, {}", cv.getPropertyPath(), cv.getMessage());
            throw new OctopusBadRequestException(cv.getMessage());
        }
        // Taken after validation, so the event's request time covers the insert but not the
        // checks.
        long requestTime = System.currentTimeMillis();
        RESP response = null;
        AbstractHandler<REQ, RESP> handler = null;
        //必须先插入上游流水，若插入失败，转化成OctopusDuplicatedInboundException
        Object inbound = null;
        // Any exception from insertInbound, not only a key clash, is reported as a duplicate with
        // the original as cause, and no update or event follows.
        try {
            inbound = insertInbound(channelId, channelTxnId, request);
        } catch (Exception e) {
            throw new OctopusDuplicatedInboundException(
                    "duplicated trans, channelId:" + channelId + " channelTxnId:" + channelTxnId, e);
        }
        try {
            String requestClassName = ClassUtils.getUserClass(request).getName();
            String handlerName = requestClassName;
            // With no parameter for the channel, no permission check runs and the plain class name
            // is the handler name.
            InboundChannelParam inboundChannel = paramService.getParameter(InboundChannelParam.class, channelId);
            if (inboundChannel != null) {
                log.debug("found parameter for inboundChannel :{}", inboundChannel);
                if (inboundChannel.getTransControlEnabled()
                        && !inboundChannel.getTransControlPermittedRequests().contains(requestClassName)) {
                    log.error("request {} not permitted for channel:{}", requestClassName, channelId);
                    throw new OctopusSkeletonOnlineException("request " + requestClassName + " not permitted for channel " + channelId);
                }
                // 降级场景处理器不存在时，由常规处理器处理
                if (inboundChannel.getFallbackEnabled()
                        && HANDLER_MAP.containsKey(requestClassName + inboundChannel.getFallbackScenario())) {
                    // Names are joined with no separator. Request class a.PayReq with scenario S
                    // uses handler a.PayReqS when one is registered; otherwise the name stays
                    // a.PayReq.
                    handlerName = requestClassName + inboundChannel.getFallbackScenario();
                }
            }
            handler = (AbstractHandler<REQ, RESP>) HANDLER_MAP.get(handlerName);
            // Like the permission throw, this throw is caught below, so updateInbound and the
            // event get a null handler.
            if (handler == null) {
                log.error("no handler for request {}", handlerName);
                throw new OctopusSkeletonOnlineException("no handler for request " + handlerName);
            }
            log.debug("found handler:{} for request:{}", handler, request);
            // Set only once a handler is found, so code under handle can read the request, the
            // inbound record and the handler from this thread's context.
            OctopusOnlineContextHolder.getContext().setInboundRequest(request);
            OctopusOnlineContextHolder.getContext().setInboundEntity(inbound);
            OctopusOnlineContextHolder.getContext().setInboundHandler(handler);
            response = handler.handle(request);
        } catch (Exception exception) {
            // Errors are not Exceptions, so they skip this catch, the update and the event, though
            // finally still clears the context.
            response = responseWithException(request, exception);
        } finally {
            // Clearing here keeps a reused thread from carrying this request's values forward; it
            // also means updateInbound cannot read them.
            OctopusOnlineContextHolder.clearContext();
        }
        // Outside the try, so an exception from updateInbound or from publishing the event reaches
        // the caller.
        updateInbound(inbound, handler, response);
        long responseTime = System.currentTimeMillis();
        applicationContext.publishEvent(new HandleCompletedEvent(this, request, new Date(requestTime), handler,
                response, new Date(responseTime)));
        return response;
    }
}
