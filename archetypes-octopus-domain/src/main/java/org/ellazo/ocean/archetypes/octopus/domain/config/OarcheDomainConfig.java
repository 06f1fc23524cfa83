package org.ellazo.ocean.archetypes.octopus.domain.config;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Oarche流水实体与仓库的扫描配置
 */
@Configuration
@ComponentScan("org.ellazo.ocean.archetypes.octopus.domain")
@EntityScan("org.ellazo.ocean.archetypes.octopus.domain")
@EnableJpaRepositories("org.ellazo.ocean.archetypes.octopus.domain")
public class OarcheDomainConfig {
}
