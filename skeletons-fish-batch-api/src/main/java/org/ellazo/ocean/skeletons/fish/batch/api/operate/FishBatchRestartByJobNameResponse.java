package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 
 * 返回被重启FishBatchJobExecution
 * 
 * 通过Job名称
 * 
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchRestartByJobNameResponse extends FishBatchOperateResponse {
	
}
