package org.ellazo.ocean.skeletons.octopus.batch.api.explore;

import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 批量查询请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OctopusBatchExploreRequest<T extends OctopusBatchExploreResponse> extends OctopusBatchRequest<T> {
}
