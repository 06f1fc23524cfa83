/*
 * Stop request bound to FishBatchStopResponse; with no fields of its own, any two instances
 * compare equal.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
public class FishBatchStopRequest extends FishBatchOperateRequest<FishBatchStopResponse> {
}
