/*
 * Holds two phase numbers just below Integer.MAX_VALUE; INBOUND_PHASE sits 50 above PROCESS_PHASE.
 */
package org.ellazo.ocean.skeletons.octopus.online.constants;

/**
 * 线上生命周期阶段常量
 */
public class OctopusSkeletonOnlineConstants {
    /**
     * 上游入口阶段，先于处理阶段停止
     */
    public static final Integer INBOUND_PHASE = Integer.MAX_VALUE - 50;
    public static final Integer PROCESS_PHASE = Integer.MAX_VALUE - 100;
}
