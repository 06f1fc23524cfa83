package org.ellazo.ocean.archetypes.octopus.domain.enums;

/**
 * 下游请求处理状态
 */
public enum ProcessStatusEnum {
    /**
     * 处理中
     */
    I,
    /**
     * 成功
     */
    S,
    /**
     * 失败
     */
    F
}
