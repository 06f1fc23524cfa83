/*
 * Spring configuration that component-scans the fish service package and registers
 * FishSkeletonServiceProperties as a bean bound from external configuration, which the field below
 * then receives.
 */
package org.ellazo.ocean.skeletons.fish.service.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = "org.ellazo.ocean.skeletons.fish.service")
@EnableConfigurationProperties({FishSkeletonServiceProperties.class})
public class FishSkeletonServiceConfig {

    // The @Resource annotation resolves by field name first, then by type, and finds the bean that
    // @EnableConfigurationProperties registered.
    @Resource
    private FishSkeletonServiceProperties fishSkeletonServiceProperties;
}
