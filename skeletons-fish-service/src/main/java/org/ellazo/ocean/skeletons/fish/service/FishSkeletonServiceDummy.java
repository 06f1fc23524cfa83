package org.ellazo.ocean.skeletons.fish.service;

/**
 * Empty placeholder class in the fish service package.
 */
public class FishSkeletonServiceDummy {
}
