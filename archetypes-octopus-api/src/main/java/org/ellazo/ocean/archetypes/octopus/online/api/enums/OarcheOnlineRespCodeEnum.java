/*
 * Oarche online response codes. Each constant holds the four-digit string written to respCode,
 * from 0000 for success to 9999 for a system error.
 */
package org.ellazo.ocean.archetypes.octopus.online.api.enums;

/**
 * Oarche线上应答码
 */
public enum OarcheOnlineRespCodeEnum {

    SUCCESS("0000"),

    FAILURE("0001"),

    BAD_REQUEST("0002"),

    PROCESSING("0003"),

    TRANS_DUPLICATED("0004"),

    SYSTEM_ERROR("9999");

    private final String respCode;

    OarcheOnlineRespCodeEnum(String respCode) {
        this.respCode = respCode;
    }

    public String getRespCode() {
        return respCode;
    }
}
