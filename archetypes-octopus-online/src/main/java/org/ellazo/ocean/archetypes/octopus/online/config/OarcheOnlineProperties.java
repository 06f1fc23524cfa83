/*
 * Holds the settings bound from keys under oproperty.online. Lombok generates the accessors, and
 * relaxed binding maps kebab-case keys such as online-client-rpc-media onto these camelCase
 * fields. When a key is absent, the field initialiser applies.
 */
package org.ellazo.ocean.archetypes.octopus.online.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * OarcheOnlineProperties.
 **/
@Data
@ConfigurationProperties(prefix = "oproperty.online")
public class OarcheOnlineProperties {
    /*
    参数例:
    oproperty:
      online:
        server-rpc-media: amqp
        trans-concurrent-consumers: 4
        manage-concurrent-consumers: 2
        query-concurrent-consumers: 2
        internal-concurrent-consumers: 2
        inquire-concurrent-consumers: 2
        reverse-concurrent-consumers: 2
        replay-concurrent-consumers: 2
        online-client-rpc-media: amqp
     */
    private String   serverRpcMedia                = "";
    /**
     * The consumer counts default to 2. The sample above raises trans to 4.
     */
    private Integer  transConcurrentConsumers      = 2;
    private Integer  manageConcurrentConsumers     = 2;
    private Integer  queryConcurrentConsumers      = 2;
    private Integer  internalConcurrentConsumers   = 2;
    private Integer  inquireConcurrentConsumers    = 2;
    private Integer  reverseConcurrentConsumers    = 2;
    private Integer  replayConcurrentConsumers     = 2;
    /**
     * The empty default routes client calls to local channels and leaves the Rabbit client
     * configuration unloaded. Only the exact value "amqp" switches both on.
     */
    private String   onlineClientRpcMedia          =  "";
}
