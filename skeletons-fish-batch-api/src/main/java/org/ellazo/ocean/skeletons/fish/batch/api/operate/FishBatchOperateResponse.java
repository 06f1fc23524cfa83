package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
* 
* 批量操作返回
* 返回执行的jobExecutionId，在后面详细查询使用。
* 
*
*/
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public abstract class FishBatchOperateResponse extends FishBatchResponse {

	/***
	 * 任务执行实例Id
	 */
	private Long jobExecutionId;

}
