package org.ellazo.ocean.skeletons.octopus.batch.api.operate;

import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 批量操作响应，返回执行的jobExecutionId
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OctopusBatchOperateResponse extends OctopusBatchResponse {

    /**
     * 任务执行实例Id
     */
    private Long jobExecutionId;
}
