package org.ellazo.ocean.skeletons.octopus.batch.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Binds keys under ellazo.ocean.octopus.batch. There are no fields yet, so nothing is bound.
 */
@ConfigurationProperties(prefix="ellazo.ocean.octopus.batch")
@Data
public class OctopusSkeletonBatchProperties {

}
