/*
 * doActivate wraps any insertInbound failure in this, keeping the original exception as cause.
 */
package org.ellazo.ocean.skeletons.octopus.online.exception;

/**
 * 上游请求重复
 */
public class OctopusDuplicatedInboundException extends OctopusSkeletonOnlineException {

    public OctopusDuplicatedInboundException(String message, Throwable cause) {
        super(message, cause);
    }
}
