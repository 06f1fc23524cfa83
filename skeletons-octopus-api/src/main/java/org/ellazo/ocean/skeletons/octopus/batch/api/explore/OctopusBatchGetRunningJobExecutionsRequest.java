/*
 * Explore request for the executions of a named job that are still running.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 根据任务名称查询Running状态的JobExecution
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchGetRunningJobExecutionsRequest extends OctopusBatchExploreRequest<OctopusBatchGetRunningJobExecutionsResponse> {
    @NotEmpty(message = "JobName不能为空")
    private String jobName;
}
