/*
 * Spring configuration for the domain module that registers components, JPA entities and
 * repositories from one package and enables binding of the domain properties bean.
 */
package org.ellazo.ocean.skeletons.octopus.domain.config;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * All three scans share one base package, so classes outside it are not picked up.
 */
@Configuration
@ComponentScan(value = "org.ellazo.ocean.skeletons.octopus.domain")
@EntityScan(value = "org.ellazo.ocean.skeletons.octopus.domain")
@EnableJpaRepositories(value = "org.ellazo.ocean.skeletons.octopus.domain")
@EnableConfigurationProperties(OctopusSkeletonDomainProperties.class)
public class OctopusSkeletonDomainConfig {

    @Resource
    private OctopusSkeletonDomainProperties octopusDomainProperties;

}
