package org.ellazo.ocean.skeletons.crab.admin.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Binds keys under ellazo.ocean.crab.admin; with no fields, such keys are ignored.
 */
@Data
@ConfigurationProperties(prefix = "ellazo.ocean.crab.admin")
public class CrabSkeletonAdminProperties {

}
