/*
 * Explore response carrying the job instance found for the requested instance id.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobInstance;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 根据JobInstanceID查询批处理实例
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OctopusBatchGetJobInstanceResponse extends OctopusBatchExploreResponse {
    /**
     * Holds id and instanceId as well as the job name.
     */
    private OctopusBatchJobInstance jobInstance;
}
