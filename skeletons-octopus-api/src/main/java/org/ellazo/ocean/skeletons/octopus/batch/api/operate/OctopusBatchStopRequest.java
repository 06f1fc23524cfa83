package org.ellazo.ocean.skeletons.octopus.batch.api.operate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 停止JobExecution
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchStopRequest extends OctopusBatchOperateRequest<OctopusBatchStopResponse> {
}
