package org.ellazo.ocean.skeletons.fish.batch.api.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Binds settings under the ellazo.ocean.fish.batch.api prefix; declares no fields.
 */
@Data
@ConfigurationProperties(prefix = "ellazo.ocean.fish.batch.api")
public class FishSkeletonBatchApiProperties {
}
