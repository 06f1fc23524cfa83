package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 
 * 放弃FishBatchJobExecution
 * 
 *
 */

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchAbandonRequest extends FishBatchOperateRequest<FishBatchAbandonResponse> {
	
}
