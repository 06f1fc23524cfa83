/*
 * Start request typed to a FishBatchStartResponse; Lombok equality compares only its two own
 * fields and ignores inherited ones.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
public class FishBatchStartRequest extends FishBatchOperateRequest<FishBatchStartResponse> {

    private String parameters;
    private Boolean checkLastJob;
}
