/*
 * Carries a list of job executions with no total count, unlike the by-name response, which also
 * reports jobTotalSize.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import java.util.List;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;

import lombok.Data;
import lombok.ToString;

/**
 * 查询批处理执行记录
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobExecutionsResponse extends FishBatchExploreResponse {
    private List<FishBatchJobExecution> jobExecutions;
}
