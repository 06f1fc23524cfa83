package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 批量查询响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OctopusBatchExploreResponse extends OctopusBatchResponse {
}
