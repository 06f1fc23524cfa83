/*
 * Looks up the job instances of a required job name, with paging fields start and count that
 * default to 0 and 20.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.ToString;

/**
 * 根据任务名称查询批处理实例
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobInstancesRequest extends FishBatchExploreRequest<FishBatchGetJobInstancesResponse> {
    @NotEmpty(message = "JobName不能为空")
    private String jobName;
    private int start = 0;
    private int count = 20;
}
