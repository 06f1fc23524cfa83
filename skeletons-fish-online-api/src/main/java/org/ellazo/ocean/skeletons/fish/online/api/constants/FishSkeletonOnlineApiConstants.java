package org.ellazo.ocean.skeletons.fish.online.api.constants;

/**
 * @description 快鱼在线Api常量
 */
public class FishSkeletonOnlineApiConstants {

    /**
     * Internal Channel Name
     */
    public final static String INTERNAL_CHANNEL_NAME = "fishOnlineInternalChannel";

}
