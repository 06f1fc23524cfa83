package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 
 * 开始下一实例FishBatchJobExecution
 * 
 *
 */

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchStartNextInstanceRequest extends FishBatchOperateRequest<FishBatchStartNextInstanceResponse> {
	
	/**
	 * 是否检查上一次执行状态
	 */
	private Boolean checkLastJob;
	
}
