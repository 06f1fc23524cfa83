/*
 * Spring configuration that scans the domain package for components, JPA entities and Spring Data
 * repositories, and registers the properties bean bound to its prefix.
 */
package org.ellazo.ocean.skeletons.fish.domain.config;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Fish Skeleton Domain Configuration.
 */
@Configuration
@ComponentScan("org.ellazo.ocean.skeletons.fish.domain")
@EntityScan("org.ellazo.ocean.skeletons.fish.domain")
@EnableJpaRepositories("org.ellazo.ocean.skeletons.fish.domain")
@EnableConfigurationProperties(FishSkeletonDomainProperties.class)
public class FishSkeletonDomainConfig {
    @Resource
    private FishSkeletonDomainProperties fishSkeletonDomainProperties;
}
