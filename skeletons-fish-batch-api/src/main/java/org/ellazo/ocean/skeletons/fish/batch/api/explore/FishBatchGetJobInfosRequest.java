package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import lombok.Data;
import lombok.ToString;

/**
 * 查询批处理操作的批处理模型
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobInfosRequest extends FishBatchExploreRequest<FishBatchGetJobInfosResponse> {
}
