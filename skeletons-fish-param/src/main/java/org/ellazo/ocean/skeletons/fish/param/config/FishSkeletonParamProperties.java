package org.ellazo.ocean.skeletons.fish.param.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * Fish Skeletons Param module Configuration details
 */
@ConfigurationProperties(prefix = "ellazo.ocean.fish.param")
@Data
public class FishSkeletonParamProperties
{
}
