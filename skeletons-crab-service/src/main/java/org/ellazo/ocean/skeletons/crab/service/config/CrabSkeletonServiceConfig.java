/*
 * Spring configuration that scans the crab service package for components and registers the crab
 * service properties class as a bound bean, which it injects here.
 */
package org.ellazo.ocean.skeletons.crab.service.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = "org.ellazo.ocean.skeletons.crab.service")
@EnableConfigurationProperties(CrabSkeletonServiceProperties.class)
public class CrabSkeletonServiceConfig {

    @Resource
    private CrabSkeletonServiceProperties crabSkeletonServiceProperties;

}
