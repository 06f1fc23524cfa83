package org.ellazo.ocean.skeletons.fish.batch.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

@Data
@ConfigurationProperties(prefix = "ellazo.ocean.fish.batch")
public class FishSkeletonBatchProperties {
    /**
     * Bound from ellazo.ocean.fish.batch.journal-enabled, and stays true when the property is
     * absent.
     */
    private Boolean journalEnabled = Boolean.TRUE;
}
