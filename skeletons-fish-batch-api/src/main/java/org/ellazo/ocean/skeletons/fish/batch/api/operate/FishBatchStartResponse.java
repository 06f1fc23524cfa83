/*
 * Start response with no fields of its own; because equality skips inherited fields, any two
 * instances compare equal.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
public class FishBatchStartResponse extends FishBatchOperateResponse {
}
