package org.ellazo.ocean.skeletons.fish.param;

/**
 * Fish Skeleton Param
 *
 */
public class FishSkeletonParamDummy
{
}
