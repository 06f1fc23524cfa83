package org.ellazo.ocean.archetypes.octopus.online.api.manage;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 管理案例响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OarcheManageExampleResponse extends OarcheManageResponse {
}
