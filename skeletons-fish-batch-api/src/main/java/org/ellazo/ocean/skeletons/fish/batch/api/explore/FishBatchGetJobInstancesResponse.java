package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import java.util.List;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInstance;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 
 * 查询一页Job Instance
 * 
 *
 */

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchGetJobInstancesResponse extends FishBatchExploreResponse {
	
	/**
	 * 返回的数量
	 */
	private Integer jobInstancesSize;
	
	/**
	 * JobInstance列表
	 */
	private List<FishBatchJobInstance> jobInstances;
	
}
