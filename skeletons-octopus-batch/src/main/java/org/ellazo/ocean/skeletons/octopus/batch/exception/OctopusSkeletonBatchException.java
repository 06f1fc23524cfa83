/*
 * Unchecked base exception for this batch module, built from a message and optionally a cause, so
 * callers need not declare it.
 */
package org.ellazo.ocean.skeletons.octopus.batch.exception;

/**
 * OctopusSkeletonBatch Exception
 */
public class OctopusSkeletonBatchException extends RuntimeException {

    public OctopusSkeletonBatchException(String message) { super(message); }

    public OctopusSkeletonBatchException(String message, Throwable cause) { super(message, cause);   }
}
