/*
 * Spring configuration that component-scans the fish batch api package and enables
 * FishSkeletonBatchApiProperties, so settings under its prefix are bound into a bean that is
 * injected here.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan({"org.ellazo.ocean.skeletons.fish.batch.api"})
@EnableConfigurationProperties(FishSkeletonBatchApiProperties.class)
public class FishSkeletonBatchApiConfig {
    @Resource
    private FishSkeletonBatchApiProperties fishSkeletonBatchApiProperties;
}
