package org.ellazo.ocean.skeletons.octopus.admin.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.config.EnableIntegration;

/**
 * Octopus 框架管理端配置类。
 */
@Configuration
@ComponentScan("org.ellazo.ocean.skeletons.octopus.admin")
@EnableIntegration
@IntegrationComponentScan
@EnableConfigurationProperties(OctopusSkeletonAdminProperties.class)
public class OctopusSkeletonAdminConfig {

  /**
   * 注入 {@link OctopusSkeletonAdminProperties} bean。
   */
  @Resource
  private OctopusSkeletonAdminProperties octopusSkeletonAdminProperties;

}
