package org.ellazo.ocean.archetypes.octopus.online.api.post;

import org.ellazo.ocean.vitamins.online.api.OnlineRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 交易请求
 *
 * @param <T> 交易响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class OarchePostRequest<T extends OarchePostResponse> extends OnlineRequest<T> {
}
