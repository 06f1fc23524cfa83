/*
 * Answers FishBatchAbandonRequest with the abandoned job execution, alongside the jobExecutionId
 * inherited from FishBatchOperateResponse.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 
 * 返回被放弃FishBatchJobExecution
 * 
 * 
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchAbandonResponse extends FishBatchOperateResponse {
	
	/**
	 * The full execution record, where the inherited field holds only its id.
	 */
	private FishBatchJobExecution jobExecution;
	
}
