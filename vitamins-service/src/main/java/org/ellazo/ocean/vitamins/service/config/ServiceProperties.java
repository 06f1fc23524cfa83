package org.ellazo.ocean.vitamins.service.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * 服务标识，绑定ellazo.ocean.service.*
 */
@Data
@ConfigurationProperties(prefix = "ellazo.ocean.service")
public class ServiceProperties {

    /**
     * 服务实例ID，记入流水
     */
    private String instanceId;
}
