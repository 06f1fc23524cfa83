/*
 * Queries the executions of one job name with paging; jobStart defaults to 0 and jobCount to 20.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.ToString;

/**
 * 根据任务名称查询批处理执行记录
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobExecutionsByJobNameRequest extends FishBatchExploreRequest<FishBatchGetJobExecutionsByJobNameResponse> {
    @NotEmpty(message = "JobName不能为空")
    private String jobName;
    private int jobStart = 0;
    private int jobCount = 20;
}
