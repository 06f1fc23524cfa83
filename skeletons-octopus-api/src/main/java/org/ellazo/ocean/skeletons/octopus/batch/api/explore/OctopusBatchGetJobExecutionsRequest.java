/*
 * Explore request that lists every execution of one job instance.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 根据JobInstanceID查询批处理执行记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchGetJobExecutionsRequest extends OctopusBatchExploreRequest<OctopusBatchGetJobExecutionsResponse> {
    /**
     * Typically taken from a fetched execution's job instance; a null value fails validation.
     */
    @NotNull(message = "JobInstanceId不能为空")
    private Long instanceId;
}
