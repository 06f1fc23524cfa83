/*
 * Unchecked exception for bad requests; it adds only a message constructor to
 * FishSkeletonBatchException.
 */
package org.ellazo.ocean.skeletons.fish.batch.exception;

public class FishSkeletonBatchBadRequestException extends FishSkeletonBatchException {
    public FishSkeletonBatchBadRequestException(String message) {
        super(message);
    }
}
