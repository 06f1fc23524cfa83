/*
 * Abstract base for Oarche transaction responses. It adds response code and description fields to
 * the shared online response.
 */
package org.ellazo.ocean.archetypes.octopus.online.api.post;

import org.ellazo.ocean.vitamins.online.api.OnlineResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 交易响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OarchePostResponse extends OnlineResponse {

    private String respCode;

    private String respDesc;
}
