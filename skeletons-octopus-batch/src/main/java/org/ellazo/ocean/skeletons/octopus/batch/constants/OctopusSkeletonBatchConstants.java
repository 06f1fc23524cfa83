/*
 * Two phase values near Integer.MAX_VALUE; PROCESS_PHASE sits 50 below INBOUND_PHASE.
 */
package org.ellazo.ocean.skeletons.octopus.batch.constants;

public class OctopusSkeletonBatchConstants {
	public final static Integer INBOUND_PHASE = Integer.MAX_VALUE - 150;
	public final static Integer PROCESS_PHASE = Integer.MAX_VALUE - 200;
}
