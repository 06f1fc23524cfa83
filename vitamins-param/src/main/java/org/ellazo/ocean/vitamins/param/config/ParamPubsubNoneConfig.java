package org.ellazo.ocean.vitamins.param.config;

import org.ellazo.ocean.vitamins.param.constants.ParamConstants;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.channel.PublishSubscribeChannel;
import org.springframework.messaging.MessageChannel;

/**
 * Active when pubsub-media is none or unset: notices stay in this JVM and reach its subscriber
 * on the publishing thread.
 */
@ConditionalOnProperty(prefix = "ellazo.ocean.param", name = "pubsub-media", havingValue = "none", matchIfMissing = true)
@Configuration
public class ParamPubsubNoneConfig {

    @Bean(name = ParamConstants.PARAM_PUBSUB_CHANNEL_NAME)
    public MessageChannel paramPubsubChannel() {
        return new PublishSubscribeChannel();
    }
}
