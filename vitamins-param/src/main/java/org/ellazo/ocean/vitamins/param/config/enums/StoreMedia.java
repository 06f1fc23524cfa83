/*
 * Choices for where parameters are stored; database is the only one.
 */
package org.ellazo.ocean.vitamins.param.config.enums;

public enum StoreMedia {
	DATABASE,
}
