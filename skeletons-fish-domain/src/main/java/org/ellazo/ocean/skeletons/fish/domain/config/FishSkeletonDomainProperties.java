package org.ellazo.ocean.skeletons.fish.domain.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Fish Skeleton Domain Properties.
 */
@Data
@ConfigurationProperties(prefix = "ellazo.ocean.fish.domain")
public class FishSkeletonDomainProperties {

}
