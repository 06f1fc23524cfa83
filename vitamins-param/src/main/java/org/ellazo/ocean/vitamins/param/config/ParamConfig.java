/*
 * Chooses which implementation of each parameter service the application runs with, based on the
 * bound ParamProperties. Each bean method reads one setting, logs it and returns a new
 * implementation for the matching enum value, so the choice is fixed once at startup. An unmatched
 * value throws ParamException with PARAM_SYSTEM_ERROR, which fails bean creation and so stops the
 * application from starting. Component, entity and JPA repository scanning are all confined to the
 * param package tree.
 */
package org.ellazo.ocean.vitamins.param.config;

import org.ellazo.ocean.vitamins.param.config.enums.AccessType;
import org.ellazo.ocean.vitamins.param.config.enums.PubsubMedia;
import org.ellazo.ocean.vitamins.param.config.enums.StoreMedia;
import org.ellazo.ocean.vitamins.param.exception.ErrorCode;
import org.ellazo.ocean.vitamins.param.exception.ParamException;
import org.ellazo.ocean.vitamins.param.service.inner.ParamAccessService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamPubsubService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamStoreService;
import org.ellazo.ocean.vitamins.param.service.inner.provided.ParamAccessServiceCacheImpl;
import org.ellazo.ocean.vitamins.param.service.inner.provided.ParamAccessServiceDirectImpl;
import org.ellazo.ocean.vitamins.param.service.inner.provided.ParamPubsubServiceAmqpImpl;
import org.ellazo.ocean.vitamins.param.service.inner.provided.ParamPubsubServiceNoneImpl;
import org.ellazo.ocean.vitamins.param.service.inner.provided.ParamStoreServiceDatabaseImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.config.EnableIntegration;

/**
 * Integration is enabled so that message channels, such as the AMQP pubsub channel, and
 * integration components in the scanned packages get wired.
 */
@Configuration
@EnableIntegration
@IntegrationComponentScan
@ComponentScan(basePackages = "org.ellazo.ocean.vitamins.param")
@EntityScan("org.ellazo.ocean.vitamins.param.domain")
@EnableJpaRepositories("org.ellazo.ocean.vitamins.param.domain")
@EnableConfigurationProperties(ParamProperties.class)
public class ParamConfig {
	private static final Logger log = LoggerFactory.getLogger(ParamConfig.class);

	/**
	 * Injected before the bean methods run, and holds the defaults DIRECT, DATABASE and NONE
	 * unless they are overridden.
	 */
	@Autowired
	private ParamProperties paramProperties;

	@Bean
	public ParamAccessService paramAccessService() {
		log.info("Param Access Type: {}", paramProperties.getAccessType());

		// A null access type matches neither branch and reaches the exception below.
		if (paramProperties.getAccessType() == AccessType.CACHE) {
			return new ParamAccessServiceCacheImpl();
		} else if (paramProperties.getAccessType() == AccessType.DIRECT) {
			return new ParamAccessServiceDirectImpl();
		}

		// The unsupported value is appended to the message, so the startup failure names the
		// setting that caused it.
		throw new ParamException(ErrorCode.PARAM_SYSTEM_ERROR, "参数访问类型不支持" + paramProperties.getAccessType());
	}

	@Bean
	public ParamPubsubService paramPubsubService() {
		log.info("Param Pubsub Media: {}", paramProperties.getPubsubMedia());

		if (paramProperties.getPubsubMedia().equals(PubsubMedia.NONE)) {
			return new ParamPubsubServiceNoneImpl();
		} else if (paramProperties.getPubsubMedia().equals(PubsubMedia.AMQP)) {
			return new ParamPubsubServiceAmqpImpl();
		}

		throw new ParamException(ErrorCode.PARAM_SYSTEM_ERROR, "参数通知媒介不支持" + paramProperties.getPubsubMedia());
	}

	@Bean
	public ParamStoreService paramStoreService() {
		log.info("Param Store Media: {}", paramProperties.getStoreMedia());

		if (paramProperties.getStoreMedia().equals(StoreMedia.DATABASE)) {
			return new ParamStoreServiceDatabaseImpl();
		}

		throw new ParamException(ErrorCode.PARAM_SYSTEM_ERROR, "参数存储媒介不支持" + paramProperties.getStoreMedia());
	}
}
