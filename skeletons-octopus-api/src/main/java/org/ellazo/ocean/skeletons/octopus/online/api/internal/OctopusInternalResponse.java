package org.ellazo.ocean.skeletons.octopus.online.api.internal;

import org.ellazo.ocean.vitamins.online.api.OnlineResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 内部响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OctopusInternalResponse extends OnlineResponse {
}
