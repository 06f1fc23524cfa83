/*
 * Farche example transaction response. It adds a response code and a description to the shared
 * online response base.
 */
package org.ellazo.ocean.archetypes.fish.online.api.trans;

import org.ellazo.ocean.vitamins.online.api.OnlineResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Farche交易案例响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class FarcheTransExampleResponse extends OnlineResponse {

    private String respCode;

    private String respDesc;
}
