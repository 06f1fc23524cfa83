/*
 * Abstract base for every explore response; adds no fields beyond FishBatchResponse.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchResponse;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public abstract class FishBatchExploreResponse extends FishBatchResponse {
}
