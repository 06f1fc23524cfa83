package org.ellazo.ocean.archetypes.octopus.online.api.post;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 交易案例响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OarchePostExampleResponse extends OarchePostResponse {
}
