/*
 * Binds external settings under the ellazo.ocean.crab.service prefix, with Lombok generating
 * accessors for any declared fields.
 */
package org.ellazo.ocean.skeletons.crab.service.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

@ConfigurationProperties(prefix = "ellazo.ocean.crab.service")
@Data
public class CrabSkeletonServiceProperties {

}
