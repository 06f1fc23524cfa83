/*
 * Parameter record for one downstream system, whose key field is code per @ParamField(key = true).
 * mockEnabled starts false, matching its annotation's defaultValue, and mockScenario starts as an
 * empty string. Lombok @Data supplies accessors, equals and hashCode.
 */
package org.ellazo.ocean.skeletons.octopus.param;

import java.io.Serializable;

import org.ellazo.ocean.vitamins.param.document.Param;
import org.ellazo.ocean.vitamins.param.document.ParamField;

import lombok.Data;

/**
 * 下游系统参数. <br>
 * 对于下游对接系统的定义与模拟控制
 *
 */
@Data
@Param(name = "下游系统参数", desc = "对于下游对接系统的定义与模拟控制")
public class OutboundSystemParam implements Serializable {

    @ParamField(name = "系统代码", desc = "系统代码", key = true)
    private String code;

    @ParamField(name = "系统名称", desc = "系统名称")
    private String name;

    @ParamField(name = "系统描述", desc = "系统描述")
    private String desc;

    @ParamField(name = "是否启用模拟", desc = "是否启用模拟", defaultValue = "false")
    private Boolean mockEnabled = false;

    @ParamField(name = "模拟场景", desc = "模拟场景")
    private String mockScenario = "";

}
