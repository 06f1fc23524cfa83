/*
 * Holds a single batch job instance as the result of an explore query.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInstance;

import lombok.Data;
import lombok.ToString;

/**
 * 根据JobInstanceID查询批处理实例
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobInstanceResponse extends FishBatchExploreResponse {
    private FishBatchJobInstance jobInstance;
}
