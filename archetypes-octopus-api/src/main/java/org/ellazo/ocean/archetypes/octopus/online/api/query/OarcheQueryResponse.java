/*
 * Abstract base for Oarche query responses. It adds response code and description fields to the
 * shared online response.
 */
package org.ellazo.ocean.archetypes.octopus.online.api.query;

import org.ellazo.ocean.vitamins.online.api.OnlineResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 查询响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OarcheQueryResponse extends OnlineResponse {

    private String respCode;

    private String respDesc;
}
