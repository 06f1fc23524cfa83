package org.ellazo.ocean.skeletons.octopus.domain.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Binds keys under ellazo.ocean.octopus.domain; with no fields, nothing binds yet.
 */
@ConfigurationProperties(prefix = "ellazo.ocean.octopus.domain")
@Data
public class OctopusSkeletonDomainProperties {

}
