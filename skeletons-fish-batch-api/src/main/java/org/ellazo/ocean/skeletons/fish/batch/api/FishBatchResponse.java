/*
 * Abstract base for fish batch responses; adds nothing to BatchResponse.
 */
package org.ellazo.ocean.skeletons.fish.batch.api;

import org.ellazo.ocean.vitamins.batch.api.BatchResponse;

import lombok.Data;

@Data
public abstract class FishBatchResponse extends BatchResponse {
}
