/*
 * Registers OnlineProperties as a bound configuration-properties bean and scans the whole online
 * package tree for components, so their beans join the application context.
 */
package org.ellazo.ocean.vitamins.online.config;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = {"org.ellazo.ocean.vitamins.online"})
@EnableConfigurationProperties(OnlineProperties.class)
public class OnlineConfig {
	@Resource
	private OnlineProperties onlineProperties;
}
