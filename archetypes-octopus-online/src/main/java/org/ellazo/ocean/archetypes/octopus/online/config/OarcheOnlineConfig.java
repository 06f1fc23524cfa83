/*
 * Switches on Spring Integration and scans this package for components and messaging gateways, so
 * the routers and gateway interface in the client configuration are registered. It also binds
 * OarcheOnlineProperties from configuration so other configuration classes can inject it.
 */
package org.ellazo.ocean.archetypes.octopus.online.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.config.EnableIntegration;

/**
 * OarcheOnlineConfig.
 **/

@Configuration
@ComponentScan("org.ellazo.ocean.archetypes.octopus.online")
@EnableIntegration
@IntegrationComponentScan
@EnableConfigurationProperties(OarcheOnlineProperties.class)
public class OarcheOnlineConfig {

    @Resource
    private OarcheOnlineProperties oarcheOnlineProperties;

}
