/*
 * Routes internal requests from a message channel to the handler registered for each request's
 * class. At startup, init collects every AbstractInternalHandler bean into a static map keyed by
 * getRequestName, and fails on duplicates. For each request, activate validates it, looks up the
 * handler by the request's user class name and calls handle. Any failure along the way returns the
 * response that the request itself created, so the caller gets a response object in every case.
 */
package org.ellazo.ocean.skeletons.octopus.online.internal;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.ellazo.ocean.skeletons.octopus.online.api.internal.OctopusInternalRequest;
import org.ellazo.ocean.skeletons.octopus.online.api.internal.OctopusInternalResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;
import org.springframework.util.ClassUtils;

/**
 * 内部请求消息适配器
 *
 */
@MessageEndpoint
public class OctopusInternalActivator {
    /** 日志输出器 */
    private static final Logger log = LoggerFactory.getLogger(OctopusInternalActivator.class);

    /**
     * Bean Validation validator, used to check each incoming request before it is dispatched.
     */
    @Resource
    private Validator validator;

    /**
     * Optional injection, so the list stays null when no handler beans exist.
     */
    @Autowired(required = false)
    private List<AbstractInternalHandler<?, ?>> internalHandlers;

    /**
     * Static, so only the first instance to be initialized fills the shared map. It is set only
     * after the loop finishes without a duplicate.
     */
    private static boolean initialized = false;

    /**
     * Static map from a request class name to its handler, shared by all instances and read on
     * every activate call.
     */
    private static final Map<String, AbstractInternalHandler<?, ?>> INTERNAL_HANDLER_MAP =
            new ConcurrentHashMap<String, AbstractInternalHandler<?, ?>>();

    /**
     * 初始化
     */
    @PostConstruct
    public void init() {
        if (!initialized) {
            if (internalHandlers != null) {
                for (AbstractInternalHandler<?, ?> handler : internalHandlers) {
                    // Two handlers that report the same request name make init throw, which stops
                    // the bean from being created.
                    AbstractInternalHandler<?, ?> handlerFound = INTERNAL_HANDLER_MAP.get(handler.getRequestName());
                    if (handlerFound != null) {
                        log.error("internal handler {} and {} got same request name：{}", handlerFound, handler,
                                handler.getRequestName());
                        throw new RuntimeException("duplicate internal handler for request " + handler.getRequestName());
                    }
                    INTERNAL_HANDLER_MAP.put(handler.getRequestName(), handler);
                    log.debug("Loaded Internal Handler:{} for Request:{}", ClassUtils.getUserClass(handler).getName(),
                            handler.getRequestName());
                }
            }
            initialized = true;
        }
    }

    /**
     * 处理请求
     */
    @ServiceActivator(inputChannel = "octopusSkeletonOnlineInternalChannel")
    public OctopusInternalResponse activate(OctopusInternalRequest<OctopusInternalResponse> request) {
        // The response is created before validation, so every early return hands back this default
        // response from the request.
        OctopusInternalResponse response = request.createResponse();
        Set<ConstraintViolation<OctopusInternalRequest>> constraintViolations = validator.validate(request);
        // The loop returns on the first violation, so only that one is logged.
        for (ConstraintViolation<OctopusInternalRequest> cv : constraintViolations) {
            log.error("constraint voilations:{}, {}", cv.getPropertyPath(), cv.getMessage());
            return response;
        }
        // getUserClass strips a generated subclass, so a proxied request still matches the plain
        // class name that getRequestName produced.
        String requestClassName = ClassUtils.getUserClass(request).getName();
        AbstractInternalHandler handler = INTERNAL_HANDLER_MAP.get(requestClassName);
        if (handler == null) {
            log.error("fail to get handler for request:{}", requestClassName);
            return response;
        }
        // An exception from the handler is logged and swallowed, and the default response is
        // returned.
        try {
            response = handler.handle(request);
        } catch (Exception e) {
            log.error("handle internal request:{} failed with exception", request, e);
        }
        return response;
    }
}
