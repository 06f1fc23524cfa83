/*
 * Carries the single job execution returned for a FishBatchGetJobExecutionRequest, wrapped in the
 * explore response base.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;

import lombok.Data;
import lombok.ToString;

/**
 * 根据JobExecutionID查询批处理执行记录
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobExecutionResponse extends FishBatchExploreResponse {
    private FishBatchJobExecution jobExecution;
}
