/*
 * @EnableConfigurationProperties makes ServiceProperties a bean filled from configuration, so its
 * instanceId can be injected elsewhere.
 */
package org.ellazo.ocean.vitamins.service.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Registers ServiceProperties as a bean bound under ellazo.ocean.service.
 */
@Configuration
@EnableConfigurationProperties(ServiceProperties.class)
public class ServiceConfig {

    @Resource
    private ServiceProperties serviceProperties;
}
