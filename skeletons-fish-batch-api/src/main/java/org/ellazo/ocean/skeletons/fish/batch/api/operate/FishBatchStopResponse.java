/*
 * Stop response that adds a stopped flag; equality and hashCode use only that boxed, possibly null
 * flag.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
public class FishBatchStopResponse extends FishBatchOperateResponse {

    private Boolean stopped;
}
