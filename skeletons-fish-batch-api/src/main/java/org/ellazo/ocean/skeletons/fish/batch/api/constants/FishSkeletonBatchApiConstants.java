/*
 * Declares an empty public class with no constants or other members.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.constants;

public class FishSkeletonBatchApiConstants {
}
