/*
 * Declares an empty public class with no fields or methods.
 */
package org.ellazo.ocean.skeletons.fish.domain;

public class FishSkeletonDomainDummy {
}
