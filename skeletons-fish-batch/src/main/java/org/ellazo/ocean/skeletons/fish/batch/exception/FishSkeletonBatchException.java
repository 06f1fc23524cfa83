/*
 * Unchecked base exception: because it extends RuntimeException, throwers need no throws clause,
 * and the two-argument constructor keeps the underlying cause.
 */
package org.ellazo.ocean.skeletons.fish.batch.exception;

public class FishSkeletonBatchException extends RuntimeException {
    public FishSkeletonBatchException(String message) {
        super(message);
    }

    public FishSkeletonBatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
