/*
 * Spring configuration that scans the param package for components and enables binding of
 * OctopusSkeletonParamProperties under the ellazo.ocean.octopus.param prefix, then injects that
 * bound properties bean into itself.
 */
package org.ellazo.ocean.skeletons.octopus.param.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 章鱼骨架参数配置.
 */
@Configuration
@ComponentScan("org.ellazo.ocean.skeletons.octopus.param")
@EnableConfigurationProperties(OctopusSkeletonParamProperties.class)
public class OctopusSkeletonParamConfig {

    @Resource
    private OctopusSkeletonParamProperties octopusParamProperties;

}
