package org.ellazo.ocean.archetypes.octopus.online.api.query;

import org.ellazo.ocean.vitamins.online.api.OnlineRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 查询请求
 *
 * @param <T> 查询响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OarcheQueryRequest<T extends OarcheQueryResponse> extends OnlineRequest<T> {
}
