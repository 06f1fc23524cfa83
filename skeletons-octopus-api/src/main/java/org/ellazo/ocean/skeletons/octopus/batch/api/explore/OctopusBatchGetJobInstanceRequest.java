/*
 * Explore request that fetches one job instance by its instance id.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 根据JobInstanceID查询批处理实例
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchGetJobInstanceRequest extends OctopusBatchExploreRequest<OctopusBatchGetJobInstanceResponse> {
    /**
     * A null value fails validation before any handler runs and yields BAD_REQUEST.
     */
    @NotNull(message = "JobInstanceId不能为空")
    private Long instanceId;
}
