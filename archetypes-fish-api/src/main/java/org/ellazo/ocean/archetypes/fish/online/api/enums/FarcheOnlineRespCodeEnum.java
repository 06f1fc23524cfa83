/*
 * Farche online response codes. Each constant holds the fixed four-character string that is placed
 * in or compared against a respCode field.
 */
package org.ellazo.ocean.archetypes.fish.online.api.enums;

/**
 * Farche线上应答码
 */
public enum FarcheOnlineRespCodeEnum {

    SUCCESS("0000"),

    FAILURE("0001"),

    PROCESSING("0003");

    private final String respCode;

    FarcheOnlineRespCodeEnum(String respCode) {
        this.respCode = respCode;
    }

    public String getRespCode() {
        return respCode;
    }
}
