/*
 * Spring configuration that scans the test package for components and turns on Spring Integration
 * with scanning for its annotated gateways. It also registers the properties bean bound under the
 * test prefix.
 */
package org.ellazo.ocean.skeletons.octopus.test.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.config.EnableIntegration;

@Configuration
@ComponentScan("org.ellazo.ocean.skeletons.octopus.test")
@EnableIntegration
@IntegrationComponentScan
@EnableConfigurationProperties(OctopusSkeletonTestProperties.class)
public class OctopusSkeletonTestConfig {

    /**
     * Resolved by field name first, then by type. The bean exists because
     * EnableConfigurationProperties above registers it.
     */
    @Resource
    private OctopusSkeletonTestProperties octopusTestProperties;

}
