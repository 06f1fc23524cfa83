/*
 * Gives each thread its own mutable OctopusOnlineContext. getContext creates an empty one on first
 * use on a thread, and clearContext removes it so the next getContext on that thread starts empty
 * again. The six fields are untyped Objects with Lombok accessors.
 */
package org.ellazo.ocean.skeletons.octopus.online.context;

import lombok.Data;

/**
 * 线程内的线上交易上下文：当前的上游请求、流水、处理器与下游请求、流水、处理器
 */
public class OctopusOnlineContextHolder {

    private static final ThreadLocal<OctopusOnlineContext> CONTEXT = ThreadLocal.withInitial(OctopusOnlineContext::new);

    public static OctopusOnlineContext getContext() {
        return CONTEXT.get();
    }

    public static void clearContext() {
        CONTEXT.remove();
    }

    @Data
    public static class OctopusOnlineContext {
        private Object inboundRequest;
        private Object inboundEntity;
        private Object inboundHandler;
        private Object outboundRequest;
        private Object outboundEntity;
        private Object outboundProcessor;
    }
}
