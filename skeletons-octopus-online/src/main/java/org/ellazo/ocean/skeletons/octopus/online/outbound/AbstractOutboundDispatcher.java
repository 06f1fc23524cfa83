/*
 * Dispatches outbound requests to AbstractProcessor beans chosen by request class name, and
 * records each call through hooks that subclasses supply. doDispatch checks its arguments and
 * inserts the outbound record through insertOutbound. It then resolves the target system's
 * parameters, picks a mock-scenario or default processor, puts the request, record and processor
 * in OctopusOnlineContextHolder, and calls process. Failures after the insert become a response
 * through responseWithException. Every call that gets past the insert ends with updateOutbound and
 * a ProcessCompletedEvent. The processor map is static and is filled once by init.
 */
package org.ellazo.ocean.skeletons.octopus.online.outbound;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.ellazo.ocean.skeletons.octopus.online.context.OctopusOnlineContextHolder;
import org.ellazo.ocean.skeletons.octopus.online.event.ProcessCompletedEvent;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusDuplicatedOutboundException;
import org.ellazo.ocean.skeletons.octopus.online.exception.OctopusSkeletonOnlineException;
import org.ellazo.ocean.skeletons.octopus.param.OutboundSystemParam;
import org.ellazo.ocean.vitamins.param.service.ParamService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

/**
 * 外发请求分发
 *
 * @param <REQ>  外发请求类型
 * @param <RESP> 外发响应类型
 */
public abstract class AbstractOutboundDispatcher<REQ, RESP> {
    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(AbstractOutboundDispatcher.class);

    /**
     * 参数服务
     */
    @Resource
    private ParamService paramService;

    /**
     * 应用上下文
     */
    @Resource
    private ApplicationContext applicationContext;

    /**
     * 处理类
     */
    @Autowired(required = false)
    private List<AbstractProcessor<?, ?>> processors;

    /**
     * 初始化标记
     */
    private static boolean initialized = false;

    /**
     * 请求处理容器
     */
    private static final Map<String, AbstractProcessor<?, ?>> PROCESSOR_MAP = new ConcurrentHashMap<String, AbstractProcessor<?, ?>>();

    /**
     * 初始化
     */
    @PostConstruct
    public void init() {
        // The flag and map are static, so the first subclass instance to initialize registers
        // processors for all dispatchers. Later instances skip this step.
        if (!initialized) {
            if (processors != null) {
                for (AbstractProcessor<?, ?> processor : processors) {
                    // The key is getRequestName. A mock processor can only be found at the
                    // scenario lookup if its name equals the request class name followed by the
                    // scenario.
                    AbstractProcessor<?, ?> processorFound = PROCESSOR_MAP.get(processor.getRequestName());
                    if (processorFound != null) {
                        log.error("processors {} and {} got same request name：{}", processorFound, processor,
                                processor.getRequestName());
                        throw new RuntimeException(
                                "Duplicate processors for request " + processor.getRequestName());
                    }
                    PROCESSOR_MAP.put(processor.getRequestName(), processor);
                    log.debug("Loaded Processor:{} for Request:{}", ClassUtils.getUserClass(processor).getName(),
                            processor.getRequestName());
                }
            }
            initialized = true;
        }
    }

    /**
     * 根据请求异常，构建响应
     *
     * @param request   请求
     * @param exception 异常
     * @return 响应
     */
    public abstract RESP responseWithException(REQ request, Exception exception);

    /**
     * 插入外发
     *
     * @param systemId    系统ID
     * @param systemTxnId 系统流水号
     * @param request     请求
     * @return 外发实体
     */
    public abstract Object insertOutbound(String systemId, String systemTxnId, REQ request);

    /**
     * 更新外发
     *
     * @param outbound  外发实体
     * @param processor 处理器
     * @param response  响应
     */
    public abstract void updateOutbound(Object outbound, AbstractProcessor<REQ, RESP> processor, RESP response);

    /**
     * @param systemId    系统ID
     * @param systemTxnId 系统流水
     * @param request     外发请求
     * @return 外发响应
     * @throws OctopusDuplicatedOutboundException
     */
    @SuppressWarnings("unchecked")
    protected RESP doDispatch(String systemId, String systemTxnId, REQ request)
            throws OctopusDuplicatedOutboundException {
        // These checks run before anything is stored. Their exceptions reach the caller directly
        // and are not turned into responses.
        if (!StringUtils.hasLength(systemId)) {
            log.error("systemId cant't be empty");
            throw new OctopusSkeletonOnlineException("systemId cant't be empty");
        }
        if (!StringUtils.hasLength(systemTxnId)) {
            log.error("systemTxnId cant't be empty");
            throw new OctopusSkeletonOnlineException("systemTxnId cant't be empty");
        }
        if (request == null) {
            log.error("request cant't be null");
            throw new OctopusSkeletonOnlineException("request cant't be null");
        }
        // Taken before the insert, so the timing in the event includes the insert and the
        // parameter lookup.
        long requestTime = System.currentTimeMillis();
        RESP response = null;
        AbstractProcessor<REQ, RESP> processor = null;
        //必须先插入外发，若插入失败，转化成OctopusDuplicatedOutboundException
        Object outbound = null;
        try {
            // Any exception from the insert, including a unique-key clash on systemId and
            // systemTxnId, is reported as a duplicate. In that case no processor runs, nothing is
            // updated and no event is published.
            outbound = insertOutbound(systemId, systemTxnId, request);
        } catch (Exception e) {
            throw new OctopusDuplicatedOutboundException(
                    "duplicated trans, systemId:" + systemId + " systemTxnId:" + systemTxnId, e);
        }
        // From here on, every exception is turned into a response, including an unknown system or
        // a missing processor. In those cases processor stays null when it is passed to
        // updateOutbound and to the event.
        try {
            OutboundSystemParam outboundSystem =
                    paramService.getParameter(OutboundSystemParam.class, systemId);
            if (outboundSystem == null) {
                log.error("unsupported system:{}", systemId);
                throw new OctopusSkeletonOnlineException("unsupported system: " + systemId);
            }
            log.debug("found parameter for outboundSystem :{}", outboundSystem);
            String requestClassName = ClassUtils.getUserClass(request).getName();
            // Example: request class a.b.PayReq with mock scenario TIMEOUT looks up
            // "a.b.PayReqTIMEOUT" first, then falls back to "a.b.PayReq".
            if (outboundSystem.getMockEnabled()) {
                processor = (AbstractProcessor<REQ, RESP>) PROCESSOR_MAP
                        .get(requestClassName + outboundSystem.getMockScenario());
                if (processor == null) {
                    log.debug("no mock scenario:{} processor for request:{}, use default!", outboundSystem.getMockScenario(),
                            requestClassName);
                    processor = (AbstractProcessor<REQ, RESP>) PROCESSOR_MAP.get(requestClassName);
                    if (processor == null) {
                        log.error("no default processor for request {}", requestClassName);
                        throw new OctopusSkeletonOnlineException("no default processor for request " + requestClassName);
                    }
                }
            } else {
                processor =
                        (AbstractProcessor<REQ, RESP>) PROCESSOR_MAP.get(requestClassName);
                if (processor == null) {
                    log.error("no processor for request {}", requestClassName);
                    throw new OctopusSkeletonOnlineException("no processor for request " + requestClassName);
                }
            }
            log.debug("found processor:{} for request:{}", processor, request);
            // The context is filled just before process, so the processor can read the outbound
            // entity and itself from the holder.
            OctopusOnlineContextHolder.getContext().setOutboundRequest(request);
            OctopusOnlineContextHolder.getContext().setOutboundEntity(outbound);
            OctopusOnlineContextHolder.getContext().setOutboundProcessor(processor);
            response = processor.process(request);
        } catch (Exception exception) {
            response = responseWithException(request, exception);
        }
        // Runs on both success and failure, with a response from either the processor or
        // responseWithException.
        updateOutbound(outbound, processor, response);
        long responseTime = System.currentTimeMillis();
        applicationContext.publishEvent(new ProcessCompletedEvent(this, request, new Date(requestTime), processor,
                response, new Date(responseTime)));
        return response;
    }
}
