/*
 * Explore request with a required instanceId; its type argument names the response class that
 * createResponse instantiates.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

/**
 * 根据JobInstanceID查询批处理执行记录
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobExecutionsRequest extends FishBatchExploreRequest<FishBatchGetJobExecutionsResponse> {
    @NotNull(message = "JobInstanceId不能为空")
    private Long instanceId;
}
