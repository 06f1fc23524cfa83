/*
 * Holds settings bound from configuration keys under the ellazo.ocean.crab.param prefix, with
 * Lombok generating accessors.
 */
package org.ellazo.ocean.skeletons.crab.param.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

@Data
@ConfigurationProperties(prefix = "ellazo.ocean.crab.param")
public class CrabSkeletonParamProperties {
}
