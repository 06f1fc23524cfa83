package org.ellazo.ocean.archetypes.fish.online.api.trans;

import org.ellazo.ocean.vitamins.online.api.OnlineRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Farche交易案例请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class FarcheTransExampleRequest extends OnlineRequest<FarcheTransExampleResponse> {
}
