/*
 * Binds settings under the ellazo.ocean.fish.service prefix, with Lombok generating accessors for
 * any declared fields.
 */
package org.ellazo.ocean.skeletons.fish.service.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

@ConfigurationProperties(prefix = "ellazo.ocean.fish.service")
@Data
public class FishSkeletonServiceProperties {
}
