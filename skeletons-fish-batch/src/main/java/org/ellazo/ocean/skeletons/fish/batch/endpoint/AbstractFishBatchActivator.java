/*
 * Runs a batch request through validation, journaling and dispatch to the handler registered for
 * its exact class. The first init call indexes every injected handler by request class name in a
 * static map shared by all subclasses. doActivate then validates, calls insertJournal, looks up
 * and runs the handler, turns failures into a response with responseWithException, and hands
 * journal, handler and response to updateJournal.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchResponse;
import org.ellazo.ocean.skeletons.fish.batch.exception.FishSkeletonBatchBadRequestException;
import org.ellazo.ocean.skeletons.fish.batch.exception.FishSkeletonBatchException;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ClassUtils;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public abstract class AbstractFishBatchActivator<REQ extends FishBatchRequest<RESP>, RESP extends FishBatchResponse> {
    @Autowired
    private Validator validator;
    @Autowired(required = false)
    private List<AbstractFishBatchHandler<?, ?>> handlers;
    /**
     * Static, like HANDLER_MAP, so only the first activator instance to run init builds the
     * registry; later instances of any subclass reuse it and ignore their own injected handler
     * list.
     */
    private static boolean initialized = false;
    private static final Map<String, AbstractFishBatchHandler<?, ?>> HANDLER_MAP = new ConcurrentHashMap<>();

    @PostConstruct
    public void init() {
        if (!initialized) {
            if (handlers != null) {
                for (AbstractFishBatchHandler<?, ?> handler : handlers) {
                    // Keys are fully qualified request class names; for example, a handler
                    // declared with FishBatchGetJobInfosRequest as its first type argument is
                    // keyed by that class's getName().
                    AbstractFishBatchHandler<?, ?> handlerFound = HANDLER_MAP.get(handler.getRequestClass().getName());
                    if (handlerFound != null) {
                        log.error("handler {} and {} got same request name：{}", handlerFound, handler, handler.getRequestClass().getName());
                        // Two handlers for the same request type throw here, so init fails instead
                        // of one silently replacing the other.
                        throw new RuntimeException("duplicate handler for request " + handler.getRequestClass().getName());
                    }
                    HANDLER_MAP.put(handler.getRequestClass().getName(), handler);
                    log.debug("Loaded Handler:{} for Request:{}", ClassUtils.getUserClass(handler).getName(), handler.getRequestClass().getName());
                }
            }
            initialized = true;
        }
    }

    public abstract RESP responseWithException(REQ request, Exception exception);

    public abstract Object insertJournal(REQ request);

    public abstract void updateJournal(Object journal, AbstractFishBatchHandler<REQ, RESP> handler, RESP response);

    @SuppressWarnings("unchecked")
    protected RESP doActivate(REQ request) throws BatchException {
        if (request == null) {
            log.error("request cant't be null");
            throw new FishSkeletonBatchBadRequestException("request cant't be null");
        }
        Set<ConstraintViolation<REQ>> constraintViolations = validator.validate(request);
        // Only the first violation is reported, and the throw comes before insertJournal, so an
        // invalid request leaves no journal entry.
        for (ConstraintViolation<REQ> cv : constraintViolations) {
            log.error("错误描述:{}, {}", cv.getPropertyPath(), cv.getMessage());
            throw new FishSkeletonBatchBadRequestException(cv.getMessage());
        }
        Object journal = insertJournal(request);
        RESP response = null;
        AbstractFishBatchHandler<REQ, RESP> handler = null;
        try {
            // 根据当前请求类，获取对应的服务处理类对象，此部分完全按照约定大于配置
            String requestClassName = ClassUtils.getUserClass(request).getName();
            // 获取服务处理类对象
            handler = (AbstractFishBatchHandler<REQ, RESP>) HANDLER_MAP.get(requestClassName);
            // The missing-handler case is thrown inside the try, so it becomes an error response
            // through responseWithException instead of reaching the caller.
            if (handler == null) {
                log.warn("Fail to get handler for request:{}", requestClassName);
                throw new FishSkeletonBatchException("No handler for " + requestClassName);
            }
            log.debug("Found Handler:{} for request:{}", handler.getClass(), request.getClass());
            // 对服务进行处理
            response = handler.handle(request);
        } catch (Exception exception) {
            // Catches any Exception from the lookup or from handle; exceptions from insertJournal,
            // responseWithException or updateJournal are not caught here.
            response = responseWithException(request, exception);
        }
        // Runs after both success and failure; handler is still null here when the lookup found
        // nothing.
        updateJournal(journal, handler, response);
        return response;
    }
}
