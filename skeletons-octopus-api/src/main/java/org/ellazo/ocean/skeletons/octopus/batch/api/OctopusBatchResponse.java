package org.ellazo.ocean.skeletons.octopus.batch.api;

import org.ellazo.ocean.vitamins.batch.api.BatchResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Octopus批量响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OctopusBatchResponse extends BatchResponse {
}
