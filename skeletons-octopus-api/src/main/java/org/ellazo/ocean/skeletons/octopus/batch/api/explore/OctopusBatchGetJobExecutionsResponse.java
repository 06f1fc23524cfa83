/*
 * Explore response that returns the executions of one job instance as a list.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import java.util.List;

import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecution;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 根据JobInstanceID查询批处理执行记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchGetJobExecutionsResponse extends OctopusBatchExploreResponse {
    /**
     * For an instance that ran once without restart, this holds exactly one entry.
     */
    private List<OctopusBatchJobExecution> jobExecutions;
}
