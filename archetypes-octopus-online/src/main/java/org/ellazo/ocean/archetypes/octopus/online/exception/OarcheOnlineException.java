/*
 * An unchecked exception that carries a response code, taken as a string from the enum, and a
 * description that is also the exception message; Lombok generates getters, equals, hashCode and
 * toString.
 */
package org.ellazo.ocean.archetypes.octopus.online.exception;

import org.ellazo.ocean.archetypes.octopus.online.api.enums.OarcheOnlineRespCodeEnum;

import lombok.Data;

/**
 * octopus线上异常
 */
@Data
public class OarcheOnlineException extends RuntimeException {
    /**
     * 应答码
     */
    private final String respCode;

    /**
     * 应答说明
     */
    private final String respDesc;

    /**
     * octopus线上异常构造函数
     *
     * @param respCode 应答码
     * @param respDesc 应答说明
     */
    public OarcheOnlineException(OarcheOnlineRespCodeEnum respCode, String respDesc) {
        super(respDesc);
        // Passing a null enum throws a NullPointerException here.
        this.respCode = respCode.getRespCode();
        this.respDesc = respDesc;
    }
}
