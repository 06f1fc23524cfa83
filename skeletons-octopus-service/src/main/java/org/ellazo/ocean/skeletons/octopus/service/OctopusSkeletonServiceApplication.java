/*
 * Declares an empty public class with no fields, methods or main entry point.
 */
package org.ellazo.ocean.skeletons.octopus.service;

public class OctopusSkeletonServiceApplication {

}
