package org.ellazo.ocean.skeletons.octopus.test.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Binds keys under ellazo.ocean.octopus.test; with no fields, it binds nothing.
 */
@ConfigurationProperties(prefix = "ellazo.ocean.octopus.test")
@Data
public class OctopusSkeletonTestProperties {

}
