package org.ellazo.ocean.archetypes.octopus.online.api.query;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 查询案例响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OarcheQueryExampleResponse extends OarcheQueryResponse {
}
