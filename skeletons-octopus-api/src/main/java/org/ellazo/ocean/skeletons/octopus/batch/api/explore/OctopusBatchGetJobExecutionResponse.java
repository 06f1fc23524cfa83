/*
 * Explore response holding the single job execution found for the requested execution id.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecution;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 根据JobExecutionID查询批处理执行记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchGetJobExecutionResponse extends OctopusBatchExploreResponse {
    /**
     * Carries its step executions and job instance along with it.
     */
    private OctopusBatchJobExecution jobExecution;
}
