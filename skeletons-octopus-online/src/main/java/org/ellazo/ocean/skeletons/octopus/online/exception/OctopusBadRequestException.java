/*
 * Unchecked; doActivate throws it for empty IDs, a null request or a constraint violation.
 */
package org.ellazo.ocean.skeletons.octopus.online.exception;

/**
 * 请求参数异常
 */
public class OctopusBadRequestException extends OctopusSkeletonOnlineException {

    public OctopusBadRequestException(String message) {
        super(message);
    }
}
