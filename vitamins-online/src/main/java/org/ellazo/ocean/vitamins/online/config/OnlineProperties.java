package org.ellazo.ocean.vitamins.online.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Binds properties under ellazo.ocean.online; Lombok generates accessors for the declared
 * fields.
 */
@Data
@ConfigurationProperties(prefix = "ellazo.ocean.online")
public class OnlineProperties {
}
