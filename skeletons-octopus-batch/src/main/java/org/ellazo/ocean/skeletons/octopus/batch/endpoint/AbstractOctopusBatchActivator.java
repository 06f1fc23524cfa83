/*
 * Runs one batch request from end to end. It checks that the request is not null, validates it
 * with Bean Validation and writes a journal entry. It then sends the request to the handler
 * registered for its class and records the result in the journal. Last, it publishes an
 * OctopusBatchCompletedEvent. The handler registry is static, so every activator instance shares
 * it. The first instance to finish init fills it. Subclasses supply the journal and error-response
 * hooks and call doActivate.
 */
package org.ellazo.ocean.skeletons.octopus.batch.endpoint;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchResponse;
import org.ellazo.ocean.skeletons.octopus.batch.event.OctopusBatchCompletedEvent;
import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusSkeletonBatchBadRequestException;
import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusSkeletonBatchException;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;
import org.ellazo.ocean.vitamins.service.config.ServiceProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;

/**
 * 描述：针对Octopus-batch的请求处理封装
 */
public abstract class AbstractOctopusBatchActivator<REQ extends OctopusBatchRequest<RESP>, RESP extends OctopusBatchResponse> {
    private static final Logger log = LoggerFactory.getLogger(AbstractOctopusBatchActivator.class);

    @Autowired
    private Validator validator;

    /**
     * Optional injection, so this stays null when the context holds no handler beans, and init
     * then registers nothing.
     */
    @Autowired(required = false)
    private List<AbstractOctopusBatchHandler<?, ?>> handlers;

    @Autowired
    private ServiceProperties serviceProperties;

    @Resource
    private ApplicationContext applicationContext;

    /**
     * Set by the first activator's init, so later activators skip registration and reuse the
     * static map below.
     */
    private static boolean initialized = false;
    /**
     * Keyed by the fully qualified request class name that each handler's generic type argument
     * gives.
     */
    private static final Map<String, AbstractOctopusBatchHandler<?, ?>> HANDLER_MAP = new ConcurrentHashMap<>();

    @PostConstruct
    public void init() {
        if (!initialized) {
            if (handlers != null) {
                for (AbstractOctopusBatchHandler<?, ?> handler : handlers) {
                    // Two handlers that declare the same request class throw here, so that
                    // activator bean fails to initialize and no request is routed to either one
                    // silently.
                    AbstractOctopusBatchHandler<?, ?> handlerFound = HANDLER_MAP.get(handler.getRequestClass().getName());
                    if (handlerFound != null) {
                        log.error("handler {} and {} got same request name：{}", handlerFound, handler, handler.getRequestClass().getName());
                        throw new RuntimeException("duplicate handler for request " + handler.getRequestClass().getName());
                    } else {
                        HANDLER_MAP.put(handler.getRequestClass().getName(), handler);
                        log.debug("Loaded Handler:{} for Request:{}", ClassUtils.getUserClass(handler).getName(), handler.getRequestClass().getName());
                    }
                }
            }
            initialized = true;
        }
    }

    /**
     * 描述：有异常发生时，填充默认的Response  异常后响应
     */
    public abstract RESP responseWithException(REQ request, Exception exception);

    /**
     * 插入日志
     *
     * @param request
     */
    public abstract Object insertJournal(REQ request);

    /**
     * 更新日志
     *
     * @param journal
     * @param handler
     * @param response
     */
    public abstract void updateJournal(Object journal, AbstractOctopusBatchHandler<REQ, RESP> handler, RESP response);

    /**
     * 描述：请求处理-》返回响应   处理主流程
     */
    protected RESP doActivate(REQ request) throws BatchException {
        // A null request fails before validation, before the journal write and before any event is
        // published.
        if (request == null) {
            log.error("request cant't be null");
            throw new OctopusSkeletonBatchBadRequestException("request cant't be null");
        }

        long requestTime = System.currentTimeMillis();
        //参数校验
        Set<ConstraintViolation<REQ>> constraintViolations = validator.validate(request);
        // Throws at the first violation, so only one message is reported even when several
        // constraints fail.
        for (ConstraintViolation<REQ> cv : constraintViolations) {
            log.error("错误描述:{}, {}", cv.getPropertyPath(), cv.getMessage());
            throw new OctopusSkeletonBatchBadRequestException(cv.getMessage());
        }
        AbstractOctopusBatchHandler<REQ, RESP> handler = null;

        // Runs after validation and outside the try, so invalid requests leave no journal entry.
        // An exception here propagates instead of becoming a response.
        Object journal = insertJournal(request);

        RESP response = null;
        try {
            // getUserClass strips a CGLIB subclass, so a proxied request still matches the name of
            // the class its handler declared.
            String requestClassName = ClassUtils.getUserClass(request).getName();
            handler = (AbstractOctopusBatchHandler<REQ, RESP>) HANDLER_MAP.get(requestClassName);
            if (handler != null) {
                log.debug("Found Handler:{} for request:{}", handler.getClass(), request.getClass());
                response = handler.handle(request);
            } else {
                log.warn("Fail to get handler for request:{}", requestClassName);
                throw new OctopusSkeletonBatchException("No handler for " + requestClassName);
            }
        } catch (Exception exception) {
            // Any exception, including the missing-handler case above, becomes a normal response.
            // In that case handler is still null when it reaches updateJournal and the event.
            response = responseWithException(request, exception);
        }

        updateJournal(journal, handler, response);
        long responseTime = System.currentTimeMillis();
        // requestTime was taken before validation, so the interval also covers validation, the
        // journal writes and handling.
        applicationContext.publishEvent(new OctopusBatchCompletedEvent<REQ, RESP>(this, serviceProperties.getInstanceId(), request, new Date(requestTime), handler, response, new Date(responseTime)));//发布事件
        return response;
    }
}
