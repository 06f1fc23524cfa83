/*
 * Response codes for batch operations; each constant carries the string code that BatchException
 * stores and that callers compare against.
 */
package org.ellazo.ocean.vitamins.batch.api.enums;

/**
 * 批处理应答码
 */
public enum BatchRespCodeEnum {

    SUCCESS("0000"),

    FAILURE("0001"),

    BAD_REQUEST("0002"),

    SYSTEM_ERROR("9999");

    private final String respCode;

    BatchRespCodeEnum(String respCode) {
        this.respCode = respCode;
    }

    public String getRespCode() {
        return respCode;
    }
}
