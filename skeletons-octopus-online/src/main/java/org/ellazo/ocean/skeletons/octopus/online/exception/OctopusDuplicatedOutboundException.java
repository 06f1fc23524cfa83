/*
 * Outbound counterpart of the inbound duplicate exception, carrying a message and its cause.
 */
package org.ellazo.ocean.skeletons.octopus.online.exception;

/**
 * 下游请求重复
 */
public class OctopusDuplicatedOutboundException extends OctopusSkeletonOnlineException {

    public OctopusDuplicatedOutboundException(String message, Throwable cause) {
        super(message, cause);
    }
}
