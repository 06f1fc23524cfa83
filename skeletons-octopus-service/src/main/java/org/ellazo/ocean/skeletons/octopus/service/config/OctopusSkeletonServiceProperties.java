package org.ellazo.ocean.skeletons.octopus.service.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * 项目Skeleton配置信息
 */
@ConfigurationProperties(prefix = "ellazo.ocean.octopus.service")
@Data
public class OctopusSkeletonServiceProperties {

}
