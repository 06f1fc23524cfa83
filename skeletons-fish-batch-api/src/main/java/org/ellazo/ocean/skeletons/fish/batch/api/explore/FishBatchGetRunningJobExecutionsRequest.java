/*
 * Explore request whose jobName must be non-empty; createResponse yields a
 * FishBatchGetRunningJobExecutionsResponse from its type argument.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.ToString;

/**
 * 根据任务名称查询Running状态的批处理执行记录
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetRunningJobExecutionsRequest extends FishBatchExploreRequest<FishBatchGetRunningJobExecutionsResponse> {
    @NotEmpty(message = "JobName不能为空")
    private String jobName;
}
