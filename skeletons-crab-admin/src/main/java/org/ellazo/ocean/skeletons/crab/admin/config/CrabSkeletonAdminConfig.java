/*
 * Turns on Spring Integration, scans the crab admin package for both ordinary components and
 * integration gateways, and registers the admin properties class as a bean bound from
 * configuration.
 */
package org.ellazo.ocean.skeletons.crab.admin.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.config.EnableIntegration;

@Configuration
@EnableIntegration
@IntegrationComponentScan
@ComponentScan(basePackages = {"org.ellazo.ocean.skeletons.crab.admin"})
@EnableConfigurationProperties({CrabSkeletonAdminProperties.class})
public class CrabSkeletonAdminConfig {

    // @Resource looks up a bean by this field's name first, then falls back to the properties
    // type.
    @Resource
    private CrabSkeletonAdminProperties eleSkeletonAdminProperties;

}
