package org.ellazo.ocean.skeletons.octopus.batch.api.operate;

import javax.validation.constraints.NotEmpty;

import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 批量操作请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OctopusBatchOperateRequest<T extends OctopusBatchOperateResponse> extends OctopusBatchRequest<T> {

    /**
     * 操作人，用户名
     */
    @NotEmpty(message = "批量操作人不能为空")
    private String operator;

    /**
     * 任务名
     */
    private String jobName;

    /**
     * 任务执行实例Id
     */
    private Long jobExecutionId;
}
