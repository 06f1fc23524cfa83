package org.ellazo.ocean.vitamins.param.config;

import org.ellazo.ocean.vitamins.param.config.enums.AccessType;
import org.ellazo.ocean.vitamins.param.config.enums.PubsubMedia;
import org.ellazo.ocean.vitamins.param.config.enums.StoreMedia;
import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Bound from ellazo.ocean.param.*. By default, parameters are read directly from the database
 * with no change notices.
 */
@ConfigurationProperties(prefix = "ellazo.ocean.param")
@Data
public class ParamProperties {
	private AccessType accessType = AccessType.DIRECT;

	private StoreMedia storeMedia = StoreMedia.DATABASE;

	private PubsubMedia pubsubMedia = PubsubMedia.NONE;

	private Integer cacheCheckSeconds = 60;
}
