package org.ellazo.ocean.skeletons.octopus.admin.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Octopus 框架管理端配置属性类。
 */
@Data
@ConfigurationProperties(prefix = "ellazo.ocean.octopus.admin")
public class OctopusSkeletonAdminProperties {

}
