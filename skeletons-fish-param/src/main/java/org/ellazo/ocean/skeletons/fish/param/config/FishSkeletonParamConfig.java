/*
 * Spring configuration that scans the param package for components and binds
 * FishSkeletonParamProperties, then injects that properties bean into a field here.
 */
package org.ellazo.ocean.skeletons.fish.param.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers FishSkeletonParamProperties as a bean bound to properties under
 * ellazo.ocean.fish.param.
 */
@Configuration
// ドメインパッケージ以下はすべてコンポーネントスキャンの対象とする
@ComponentScan(basePackages = {"org.ellazo.ocean.skeletons.fish.param"})
@EnableConfigurationProperties({FishSkeletonParamProperties.class})
public class FishSkeletonParamConfig
{
    // @Resource matches by field name first and falls back to type, so injection here relies on a
    // single FishSkeletonParamProperties bean existing.
    @Resource
    private FishSkeletonParamProperties fishSkeletonParamProperties;
}
