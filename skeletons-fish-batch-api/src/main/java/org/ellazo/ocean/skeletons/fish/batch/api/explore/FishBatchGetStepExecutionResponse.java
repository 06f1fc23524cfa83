/*
 * Answers FishBatchGetStepExecutionRequest with a single step execution and its detail context.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchStepExecution;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 
 * 返回StepExecution上下文
 *
 */

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchGetStepExecutionResponse extends FishBatchExploreResponse {
	
	/**
	 * The step execution that the two request ids point to.
	 */
	private FishBatchStepExecution stepExecution;
	
}
