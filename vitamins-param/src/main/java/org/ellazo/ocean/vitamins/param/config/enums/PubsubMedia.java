/*
 * Choices for how parameter change notices are published: none, or AMQP.
 */
package org.ellazo.ocean.vitamins.param.config.enums;

public enum PubsubMedia {
	// 参数变化通知
	NONE,

	AMQP
}
