package org.ellazo.ocean.vitamins.param.service.inner.model;

import java.io.Serializable;

import org.ellazo.ocean.vitamins.param.domain.enums.ParamOperationEnum;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 参数变更通道消息对象。
 * <p>
 * 当参数进行变更后，发送该对象。
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ParamPubsubModel implements Serializable {

    /**
     * 参数组织编码。
     */
    private String orgId;

    /**
     * 参数类型。
     */
    private String paramClass;

    /**
     * 参数键。
     */
    private String paramKey;

    /**
     * 参数操作类型。
     */
    private ParamOperationEnum paramOperation;

}
