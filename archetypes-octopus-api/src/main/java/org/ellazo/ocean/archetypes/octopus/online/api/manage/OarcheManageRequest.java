package org.ellazo.ocean.archetypes.octopus.online.api.manage;

import org.ellazo.ocean.vitamins.online.api.OnlineRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 管理请求
 *
 * @param <T> 管理响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OarcheManageRequest<T extends OarcheManageResponse> extends OnlineRequest<T> {
}
