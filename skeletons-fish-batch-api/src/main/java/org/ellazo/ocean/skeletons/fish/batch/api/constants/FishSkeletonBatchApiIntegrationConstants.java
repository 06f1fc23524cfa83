/*
 * Holds the bean names of two fish batch channels, one for operate and one for explore.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.constants;

/**
 * 集成常量<br>
 * Bean名称
 */
public class FishSkeletonBatchApiIntegrationConstants {
    public static final String OPERATE_CHANNEL_NAME = "fishBatchOperateChannel";
    public static final String EXPLORE_CHANNEL_NAME = "fishBatchExploreChannel";
}
