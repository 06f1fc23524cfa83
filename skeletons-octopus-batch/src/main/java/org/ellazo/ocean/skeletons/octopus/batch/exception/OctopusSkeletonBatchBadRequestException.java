/*
 * Unchecked exception for invalid request parameters, built from a message only.
 */
package org.ellazo.ocean.skeletons.octopus.batch.exception;

/**
 * 请求参数异常
 */
public class OctopusSkeletonBatchBadRequestException extends OctopusSkeletonBatchException {

    public OctopusSkeletonBatchBadRequestException(String message) {
        super(message);
    }
}
