package org.ellazo.ocean.skeletons.fish.online.api.internal;

import org.ellazo.ocean.vitamins.online.api.OnlineResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @description Fish Internal Response
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class FishInternalResponse extends OnlineResponse {
}
