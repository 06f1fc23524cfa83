/*
 * Returns a list of executions for a job name together with a total count.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import java.util.List;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;

import lombok.Data;
import lombok.ToString;

/**
 * 根据任务名称查询批处理执行记录
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobExecutionsByJobNameResponse extends FishBatchExploreResponse {
    /**
     * Boxed Integer, so it stays null when unset, unlike the int paging fields of the matching
     * request.
     */
    private Integer jobTotalSize;
    private List<FishBatchJobExecution> jobExecutions;
}
