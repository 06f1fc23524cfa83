package org.ellazo.ocean.archetypes.octopus.domain.enums;

/**
 * 上游请求处理状态
 */
public enum HandleStatusEnum {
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
