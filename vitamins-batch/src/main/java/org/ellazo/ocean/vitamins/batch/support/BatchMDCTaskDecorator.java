/*
 * Copies the submitting thread's MDC when the task is submitted and installs it on the worker
 * thread for that task. The worker's MDC is cleared afterwards, so pooled threads do not carry
 * values into later tasks.
 */
package org.ellazo.ocean.vitamins.batch.support;

import java.util.Map;

import org.slf4j.MDC;
import org.springframework.core.task.TaskDecorator;

/**
 * 将提交线程的MDC带入任务线程，任务结束后清除。
 */
public class BatchMDCTaskDecorator implements TaskDecorator {

    @Override
    public Runnable decorate(Runnable runnable) {
        // Captured here on the submitting thread, because the lambda below runs later on a worker
        // thread.
        Map<String, String> contextMap = MDC.getCopyOfContextMap();
        return () -> {
            if (contextMap != null) {
                MDC.setContextMap(contextMap);
            }
            try {
                runnable.run();
            } finally {
                MDC.clear();
            }
        };
    }
}
