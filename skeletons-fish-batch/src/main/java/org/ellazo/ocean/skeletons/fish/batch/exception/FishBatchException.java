/*
 * Passes a response code and description unchanged to BatchException; the handlers here throw it
 * for BAD_REQUEST answers.
 */
package org.ellazo.ocean.skeletons.fish.batch.exception;

import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;

/**
 * Fish批量异常，携带应答码与应答描述
 */
public class FishBatchException extends BatchException {

    public FishBatchException(BatchRespCodeEnum respCode, String respDesc) {
        super(respCode, respDesc);
    }
}
