package org.ellazo.ocean.skeletons.octopus.param.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * 章鱼骨架参数配置属性.
 *
 */
@Data
@ConfigurationProperties(prefix = "ellazo.ocean.octopus.param")
public class OctopusSkeletonParamProperties {

}
