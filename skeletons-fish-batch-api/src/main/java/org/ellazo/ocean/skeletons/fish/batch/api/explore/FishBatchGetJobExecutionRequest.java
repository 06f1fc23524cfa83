/*
 * Requests one batch job execution by its execution ID, answered by
 * FishBatchGetJobExecutionResponse.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

/**
 * 根据JobExecutionID查询批处理执行记录
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobExecutionRequest extends FishBatchExploreRequest<FishBatchGetJobExecutionResponse> {
    /**
     * Bean Validation rejects a null ID with this message; no range is checked.
     */
    @NotNull(message = "JobExecutionId不能为空")
    private Long executionId;
}
