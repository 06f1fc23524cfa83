package org.ellazo.ocean.archetypes.octopus.online.api.post;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 交易案例请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OarchePostExampleRequest extends OarchePostRequest<OarchePostExampleResponse> {
}
