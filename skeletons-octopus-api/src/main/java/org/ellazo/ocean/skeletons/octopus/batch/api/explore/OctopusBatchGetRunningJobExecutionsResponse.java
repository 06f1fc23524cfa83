/*
 * Explore response that returns the running executions of the named job.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import java.util.Set;

import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecution;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 返回Running状态的JobExecution列表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchGetRunningJobExecutionsResponse extends OctopusBatchExploreResponse {
    /**
     * Being a Set, it promises no order; element equality is Lombok's field-wise equals.
     */
    private Set<OctopusBatchJobExecution> jobExecutions;
}
