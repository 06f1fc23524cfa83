/*
 * Unchecked exception holding the string code of a BatchRespCodeEnum and a description;
 * BatchServiceImpl turns Spring Batch failures into it.
 */
package org.ellazo.ocean.vitamins.batch.exception;

import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;

/**
 * 批处理异常，携带应答码与应答描述。
 */
public class BatchException extends RuntimeException {

    private final String respCode;

    private final String respDesc;

    public BatchException(BatchRespCodeEnum respCode, String respDesc) {
        // The description also becomes the exception message.
        super(respDesc);
        this.respCode = respCode.getRespCode();
        this.respDesc = respDesc;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }
}
