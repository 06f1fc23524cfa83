package org.ellazo.ocean.skeletons.crab.service;

/**
 * Dummy class.
 */
public class CrabSkeletonServiceDummy {
}
