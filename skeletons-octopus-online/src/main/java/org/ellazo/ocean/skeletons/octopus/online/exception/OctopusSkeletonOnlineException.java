/*
 * Unchecked base of the bad-request and duplicate exceptions; both constructors pass message and
 * cause straight to RuntimeException.
 */
package org.ellazo.ocean.skeletons.octopus.online.exception;

/**
 * OctopusSkeletonOnline Exception
 */
public class OctopusSkeletonOnlineException extends RuntimeException {

    public OctopusSkeletonOnlineException(String message) {
        super(message);
    }

    public OctopusSkeletonOnlineException(String message, Throwable cause) {
        super(message, cause);
    }
}
