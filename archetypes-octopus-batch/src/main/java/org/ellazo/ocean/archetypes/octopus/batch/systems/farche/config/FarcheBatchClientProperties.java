package org.ellazo.ocean.archetypes.octopus.batch.systems.farche.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Bound from oproperty.batch.farche-client-rpc-media. The empty default selects the local
 * channels.
 */
@Data
@ConfigurationProperties(prefix = "oproperty.batch")
public class FarcheBatchClientProperties {

    /**
     * "amqp" routes over AMQP, anything else to the local fish channels
     */
    private String farcheClientRpcMedia = "";

}
