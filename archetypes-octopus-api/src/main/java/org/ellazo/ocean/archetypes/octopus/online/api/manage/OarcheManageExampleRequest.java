package org.ellazo.ocean.archetypes.octopus.online.api.manage;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 管理案例请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OarcheManageExampleRequest extends OarcheManageRequest<OarcheManageExampleResponse> {
}
