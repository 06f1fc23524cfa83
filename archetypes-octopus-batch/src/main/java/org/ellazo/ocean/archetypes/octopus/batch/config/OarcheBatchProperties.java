/*
 * Binds the oproperty.batch settings, and Lombok generates the getters that the config classes
 * read. Empty media defaults leave both amqp-conditioned configs off, so routing stays in-process.
 */
package org.ellazo.ocean.archetypes.octopus.batch.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

@Data
@ConfigurationProperties(prefix = "oproperty.batch")
public class OarcheBatchProperties {

    private Boolean journalEnabled = true;
    private String serverRpcMedia = "";
    private Integer exploreConcurrentConsumers = 2;
    private Integer operateConcurrentConsumers = 2;
    private String onlineClientRpcMedia = "";
    private Boolean threadPoolEnabled = false;
    private Integer threadPoolSize = 10;

}
