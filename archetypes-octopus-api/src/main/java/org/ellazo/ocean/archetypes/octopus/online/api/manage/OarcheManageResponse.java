/*
 * Abstract base for Oarche management responses. It adds response code and description fields to
 * the shared online response.
 */
package org.ellazo.ocean.archetypes.octopus.online.api.manage;

import org.ellazo.ocean.vitamins.online.api.OnlineResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 管理响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OarcheManageResponse extends OnlineResponse {

    private String respCode;

    private String respDesc;
}
