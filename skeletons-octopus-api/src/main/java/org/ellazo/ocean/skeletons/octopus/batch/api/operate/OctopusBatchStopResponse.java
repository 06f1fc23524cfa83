/*
 * Operate response that reports whether stopping the execution took effect.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 返回是否已停止
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchStopResponse extends OctopusBatchOperateResponse {

    /**
     * True when the stop was accepted for an execution that was running.
     */
    private Boolean stopped;
}
