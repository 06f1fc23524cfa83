/*
 * Spring configuration that scans the crab param package for components and registers
 * CrabSkeletonParamProperties as a configuration-properties bean for injection.
 */
package org.ellazo.ocean.skeletons.crab.param.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * CrabSkeletonParamConfig <br/>
 *
 */
@Configuration
@ComponentScan(basePackages = "org.ellazo.ocean.skeletons.crab.param")
@EnableConfigurationProperties(value = { CrabSkeletonParamProperties.class })
public class CrabSkeletonParamConfig {

    // Injected via @Resource; this resolves only because @EnableConfigurationProperties above
    // registers the properties bean in the same context.
    @Resource
    private CrabSkeletonParamProperties crabSkeletonParamProperties;
}
