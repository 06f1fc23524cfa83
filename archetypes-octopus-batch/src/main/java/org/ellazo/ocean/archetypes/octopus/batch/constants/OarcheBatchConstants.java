package org.ellazo.ocean.archetypes.octopus.batch.constants;

/**
 * <p>
 * Octopus批量组件统一常量定义
 * <p>
 *
 */
public class OarcheBatchConstants {
    /**
     * 批量执行线程池名称
     */
    public static final String BATCH_THREADPOOL_NAME = "oarcheBatchJobExecutor";
}
