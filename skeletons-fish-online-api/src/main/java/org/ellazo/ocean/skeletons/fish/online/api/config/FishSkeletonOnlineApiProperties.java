package org.ellazo.ocean.skeletons.fish.online.api.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * @description 快鱼在线骨架属性 - fish.online.api
 */
@Data
@ConfigurationProperties(prefix = "ellazo.ocean.fish.online.api")
public class FishSkeletonOnlineApiProperties {
}
