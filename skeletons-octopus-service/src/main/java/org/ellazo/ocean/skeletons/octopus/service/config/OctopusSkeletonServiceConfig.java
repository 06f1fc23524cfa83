package org.ellazo.ocean.skeletons.octopus.service.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers the properties bean bound under ellazo.ocean.octopus.service and scans the whole
 * service package, including this config package.
 */
@Configuration
@ComponentScan(basePackages = "org.ellazo.ocean.skeletons.octopus.service")
@EnableConfigurationProperties(OctopusSkeletonServiceProperties.class)
public class OctopusSkeletonServiceConfig {

    @Resource
    private OctopusSkeletonServiceProperties octopusSkeletonServiceProperties;

}
