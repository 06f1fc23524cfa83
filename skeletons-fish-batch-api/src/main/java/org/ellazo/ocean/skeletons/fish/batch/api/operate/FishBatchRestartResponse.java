package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 
 * 返回被重启FishBatchJobExecution
 * 
 * 通过Job执行ID
 * 
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchRestartResponse extends FishBatchOperateResponse {
	
}
