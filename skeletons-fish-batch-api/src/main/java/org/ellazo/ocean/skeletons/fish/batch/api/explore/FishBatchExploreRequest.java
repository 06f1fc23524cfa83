/*
 * Abstract base for explore requests: its type parameter ties each request to an explore response
 * subtype, and it adds a request time.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import java.util.Date;

import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchRequest;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public abstract class FishBatchExploreRequest<T extends FishBatchExploreResponse> extends FishBatchRequest<T> {
    private Date rqTime;
}
