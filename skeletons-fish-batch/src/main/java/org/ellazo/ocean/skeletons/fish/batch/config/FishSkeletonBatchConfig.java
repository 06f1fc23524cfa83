/*
 * Spring configuration that scans the fish batch packages, binds FishSkeletonBatchProperties from
 * the ellazo.ocean.fish.batch prefix, and registers the explore and operate message channels as
 * beans named by the API constants, so other components can look them up by those names.
 */
package org.ellazo.ocean.skeletons.fish.batch.config;

import javax.annotation.Resource;

import org.ellazo.ocean.skeletons.fish.batch.api.constants.FishSkeletonBatchApiIntegrationConstants;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.channel.DirectChannel;
import org.springframework.messaging.MessageChannel;

@Configuration
@ComponentScan({"org.ellazo.ocean.skeletons.fish.batch"})
@EnableConfigurationProperties({FishSkeletonBatchProperties.class})
public class FishSkeletonBatchConfig {
    @Resource
    private FishSkeletonBatchProperties  fishSkeletonBatchProperties;

    @Bean(name = FishSkeletonBatchApiIntegrationConstants.EXPLORE_CHANNEL_NAME)
    public MessageChannel fishBatchExploreChannel(){
        // A DirectChannel hands each message to one subscriber on the sending thread, so requests
        // sent to these channels are processed synchronously in the caller.
        return new DirectChannel();
    }

    @Bean(name = FishSkeletonBatchApiIntegrationConstants.OPERATE_CHANNEL_NAME)
    public  MessageChannel fishBatchOperateChannel() {
        return new DirectChannel();
    }


}
