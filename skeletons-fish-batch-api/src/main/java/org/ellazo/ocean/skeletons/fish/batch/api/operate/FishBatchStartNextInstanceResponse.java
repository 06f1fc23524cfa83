package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 
 * 返回FishBatchJobExecution
 * 
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchStartNextInstanceResponse extends FishBatchOperateResponse {
	
}
