package org.ellazo.ocean.skeletons.fish.online.api.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * @description Fish Skeleton Online Api 配置
 */
@Configuration
@ComponentScan(basePackages = {
        "org.ellazo.ocean.skeletons.fish.online.api"
})
@EnableConfigurationProperties(FishSkeletonOnlineApiProperties.class)
public class FishSkeletonOnlineApiConfig {
    // The properties bean registered by @EnableConfigurationProperties above, bound from keys
    // under ellazo.ocean.fish.online.api; that class declares no fields yet.
    @Resource
    private FishSkeletonOnlineApiProperties fishOnlineApiProperties;
}
