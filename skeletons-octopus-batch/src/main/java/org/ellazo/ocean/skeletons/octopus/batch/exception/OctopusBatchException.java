/*
 * Batch exception that carries a response code and description, which the activator copies into
 * its reply.
 */
package org.ellazo.ocean.skeletons.octopus.batch.exception;

import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;

/**
 * Octopus批量异常，携带应答码与应答描述
 */
public class OctopusBatchException extends BatchException {

    public OctopusBatchException(BatchRespCodeEnum respCode, String respDesc) {
        super(respCode, respDesc);
    }
}
