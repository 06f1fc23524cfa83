/*
 * Returns a list of job infos in answer to FishBatchGetJobInfosRequest, which has no fields beyond
 * the request time.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import java.util.List;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInfo;

import lombok.Data;
import lombok.ToString;

/**
 * 查询批处理执行的批处理模型
 */
@Data
@ToString(callSuper = true)
public class FishBatchGetJobInfosResponse extends FishBatchExploreResponse {
    private List<FishBatchJobInfo> jobInfos;
}
