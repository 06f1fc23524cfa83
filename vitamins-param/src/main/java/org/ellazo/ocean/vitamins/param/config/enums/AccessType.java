package org.ellazo.ocean.vitamins.param.config.enums;

/**
 * Read from access-type; ParamConfig maps each value to an access implementation.
 */
public enum AccessType {
	// 直接访问
	DIRECT,

	// 本地缓存 + 通知更新
	CACHE,

}
