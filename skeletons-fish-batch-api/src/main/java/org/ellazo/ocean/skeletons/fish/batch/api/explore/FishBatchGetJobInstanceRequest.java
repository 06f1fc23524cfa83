/*
 * Explore request with a required instanceId, answered by a FishBatchGetJobInstanceResponse built
 * from its type argument.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

/**
 * 根据JobInstanceID查询批处理实例
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobInstanceRequest extends FishBatchExploreRequest<FishBatchGetJobInstanceResponse> {
    @NotNull(message = "JobInstanceId不能为空")
    private Long instanceId;
}
