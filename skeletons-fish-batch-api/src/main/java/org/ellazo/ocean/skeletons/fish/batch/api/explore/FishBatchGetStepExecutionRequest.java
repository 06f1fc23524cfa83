/*
 * Asks for the detail context of one step execution within one job execution; the generic type
 * ties it to FishBatchGetStepExecutionResponse.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 详细信息(查询FishBatchStepExecution详细上下文)
 *
 */

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchGetStepExecutionRequest extends FishBatchExploreRequest<FishBatchGetStepExecutionResponse> {
	
	/**
	 * Both ids are required, and bean validation rejects a null here.
	 */
	@NotNull(message = "JobExecutionId不能为空")
	private Long jobExecutionId;
	
	@NotNull(message = "stepExecutionId不能为空")
	private Long stepExecutionId;
	
}
