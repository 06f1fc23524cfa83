/*
 * Explore request that asks the target system for one job execution by its id.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 根据JobExecutionID查询批处理执行记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchGetJobExecutionRequest extends OctopusBatchExploreRequest<OctopusBatchGetJobExecutionResponse> {
    /**
     * A null id fails bean validation and is answered BAD_REQUEST with this message.
     */
    @NotNull(message = "JobExecutionId不能为空")
    private Long executionId;
}
