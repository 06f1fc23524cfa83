/*
 * Active only when onlineClientRpcMedia is amqp, it turns each of the four outbound channels the
 * router can pick into a request-reply call over RabbitMQ. Each service-activator endpoint
 * publishes to the oarche.online exchange under its own routing key and waits for the reply, which
 * becomes the gateway's result. Every endpoint builds its own RabbitTemplate, because the helper
 * is a plain private method and not a bean. All of them use a JSON converter and a ten-second
 * reply timeout.
 */
package org.ellazo.ocean.archetypes.octopus.batch.config;

import javax.annotation.Resource;

import org.ellazo.ocean.archetypes.octopus.online.api.support.OarcheOnlineApiObjectMapper;
import org.springframework.amqp.rabbit.annotation.EnableRabbit;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.amqp.outbound.AmqpOutboundEndpoint;
import org.springframework.integration.annotation.ServiceActivator;

@ConditionalOnProperty(prefix = "oproperty.batch", name = "online-client-rpc-media", havingValue = "amqp", matchIfMissing = false)
@EnableRabbit
@Configuration
public class OarcheBatchOnlineClientRabbitConfig {

    /**
     * The router in OarcheBatchOnlineClientConfig returns these names, and they must match the
     * inputChannel values of the service activators below.
     */
    public static final String TRANS_CHANNEL_NAME = "oarcheBatchOnlineTransAmqpOutboundChannel";
    public static final String MANAGE_CHANNEL_NAME = "oarcheBatchOnlineManageAmqpOutboundChannel";
    public static final String QUERY_CHANNEL_NAME = "oarcheBatchOnlineQueryAmqpOutboundChannel";
    public static final String INTERNAL_CHANNEL_NAME = "oarcheBatchOnlineInternalAmqpOutboundChannel";

    @Resource
    private OarcheBatchProperties oarcheBatchProperties;

    @Bean
    @ServiceActivator(inputChannel = TRANS_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheBatchOnlineTransOutbound(ConnectionFactory connectionFactory) {
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(oarcheBatchOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        outbound.setRoutingKey("oarche.online.post");
        // expectReply makes the endpoint wait for a response instead of only publishing, and
        // requiresReply turns a missing reply into an exception rather than a silent null.
        outbound.setRequiresReply(true);
        outbound.setExpectReply(true);
        return outbound;
    }

    @Bean
    @ServiceActivator(inputChannel = MANAGE_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheBatchOnlineManageOutbound(ConnectionFactory connectionFactory) {
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(oarcheBatchOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        outbound.setRoutingKey("oarche.online.manage");
        outbound.setRequiresReply(true);
        outbound.setExpectReply(true);
        return outbound;
    }

    @Bean
    @ServiceActivator(inputChannel = QUERY_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheBatchOnlineQueryOutbound(ConnectionFactory connectionFactory) {
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(oarcheBatchOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        outbound.setRoutingKey("oarche.online.query");
        outbound.setRequiresReply(true);
        outbound.setExpectReply(true);
        return outbound;
    }

    @Bean
    @ServiceActivator(inputChannel = INTERNAL_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheBatchOnlineInternalOutbound(ConnectionFactory connectionFactory) {
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(oarcheBatchOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        // Unlike the other three keys, this one has an extra inner segment, so the receiving side
        // must bind its internal queue under this key for such requests to be delivered.
        outbound.setRoutingKey("oarche.online.inner.internal");
        outbound.setRequiresReply(true);
        outbound.setExpectReply(true);
        return outbound;
    }

    private MessageConverter oarcheBatchOnlineMessageConverter() {
        // Requests are serialized to JSON and replies are read back with the same mapper, so both
        // sides must agree on its settings.
        return new Jackson2JsonMessageConverter(new OarcheOnlineApiObjectMapper());
    }

    private RabbitTemplate oarcheBatchOnlineAmqpTemplate(ConnectionFactory connectionFactory) {
        RabbitTemplate rabbitTemplate = new RabbitTemplate();
        rabbitTemplate.setConnectionFactory(connectionFactory);
        rabbitTemplate.setMessageConverter(oarcheBatchOnlineMessageConverter());
        // If no reply arrives within 10000 ms, ten seconds, the template returns null, and
        // requiresReply turns that null into a failure for the caller.
        rabbitTemplate.setReplyTimeout(10000);
        return rabbitTemplate;
    }

}
