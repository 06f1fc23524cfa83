package org.ellazo.ocean.vitamins.param.service.inner.model;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 参数模型。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ParamModel implements Serializable {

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
     * 参数对象。
     */
    private Object paramObject;

    /**
     * 操作用户。
     */
    private String mtnUser;

    /**
     * 最后更新时间。
     */
    private Date lastUpdateTime;

}
