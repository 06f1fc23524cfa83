/*
 * Two lifecycle phase numbers near Integer.MAX_VALUE, with PROCESS_PHASE 500 below INBOUND_PHASE.
 */
package org.ellazo.ocean.skeletons.fish.batch.constants;

public class FishSkeletonBatchConstants {
    public static final Integer INBOUND_PHASE = Integer.MAX_VALUE - 1500;
    public static final Integer PROCESS_PHASE = Integer.MAX_VALUE - 2000;
}
