/*
 * Defines the AMQP side of the client routes and is loaded only when
 * oproperty.online.online-client-rpc-media equals amqp, which is the same condition under which
 * the router returns these channel names. It defines six outbound endpoints, each subscribed to
 * one channel constant, and all of them publish to the "oarche.online" exchange with a distinct
 * routing key. The post, query, manage and internal endpoints wait for a reply, which flows back
 * to the gateway caller. The inquire and reverse endpoints only send. Each endpoint gets its own
 * RabbitTemplate, built with a JSON converter on OarcheOnlineApiObjectMapper and a ten-second
 * reply timeout.
 */
package org.ellazo.ocean.archetypes.octopus.online.config;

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

/**
 * OarcheOnlineOnlineClientRabbitConfig.
 **/

@ConditionalOnProperty(prefix = "oproperty.online", name = "online-client-rpc-media", havingValue = "amqp", matchIfMissing = false)
@EnableRabbit
@Configuration
public class OarcheOnlineOnlineClientRabbitConfig {

    // Channel
    public static final String POST_CHANNEL_NAME = "oarcheOnlineOnlinePostAmqpOutboundChannel";
    /**
     * These names are referenced by the client router, so renaming one here changes where that
     * router sends messages.
     */
    public static final String QUERY_CHANNEL_NAME = "oarcheOnlineOnlineQueryAmqpOutboundChannel";
    public static final String MANAGE_CHANNEL_NAME = "oarcheOnlineOnlineManageAmqpOutboundChannel";
    public static final String INTERNAL_CHANNEL_NAME = "oarcheOnlineOnlineInternalAmqpOutboundChannel";
    public static final String INQUIRE_CHANNEL_NAME = "oarcheOnlineOnlineInquireAmqpOutboundChannel";
    public static final String REVERSE_CHANNEL_NAME = "oarcheOnlineOnlineReverseAmqpOutboundChannel";

    @Resource
    private OarcheOnlineProperties oarcheOnlineProperties;

    @Bean
    @ServiceActivator(inputChannel = POST_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheOnlineOnlinePostOutbound(ConnectionFactory connectionFactory) {
        // Calling the private factory method builds a new template per endpoint rather than
        // sharing a bean, so each endpoint's settings stay independent.
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(this.oarcheOnlineOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        outbound.setRoutingKey("oarche.online.post");
        // Combined with the expected reply, a null reply raises an error instead of ending the
        // flow silently. For example, if no reply arrives within the template's 10000 ms timeout,
        // sendAndReceive returns null and the gateway caller gets an exception.
        outbound.setRequiresReply(true);
        outbound.setExpectReply(true);
        return outbound;
    }

    @Bean
    @ServiceActivator(inputChannel = QUERY_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheOnlineOnlineQueryOutbound(ConnectionFactory connectionFactory) {
        // The query route has the same request/reply setup as post and differs only in its routing
        // key.
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(this.oarcheOnlineOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        outbound.setRoutingKey("oarche.online.query");
        outbound.setRequiresReply(true);
        outbound.setExpectReply(true);
        return outbound;
    }

    @Bean
    @ServiceActivator(inputChannel = MANAGE_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheOnlineOnlineManageOutbound(ConnectionFactory connectionFactory) {
        // The manage route has the same request/reply setup as post and differs only in its
        // routing key.
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(this.oarcheOnlineOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        outbound.setRoutingKey("oarche.online.manage");
        outbound.setRequiresReply(true);
        outbound.setExpectReply(true);
        return outbound;
    }

    @Bean
    @ServiceActivator(inputChannel = INTERNAL_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheOnlineOnlineInternalOutbound(ConnectionFactory connectionFactory) {
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(this.oarcheOnlineOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        // The internal, inquire and reverse routes share an "inner" segment in their routing keys,
        // unlike the three request-type routes.
        outbound.setRoutingKey("oarche.online.inner.internal");
        outbound.setRequiresReply(true);
        outbound.setExpectReply(true);
        return outbound;
    }

    @Bean
    @ServiceActivator(inputChannel = INQUIRE_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheOnlineOnlineInquireOutbound(ConnectionFactory connectionFactory) {
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(this.oarcheOnlineOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        outbound.setRoutingKey("oarche.online.inner.inquire");
        // With no reply expected, the endpoint sends and returns at once, so nothing is passed
        // back to the inquire flow.
        outbound.setExpectReply(false);
        return outbound;
    }

    @Bean
    @ServiceActivator(inputChannel = REVERSE_CHANNEL_NAME)
    public AmqpOutboundEndpoint oarcheOnlineOnlineReverseOutbound(ConnectionFactory connectionFactory) {
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(this.oarcheOnlineOnlineAmqpTemplate(connectionFactory));
        outbound.setExchangeName("oarche.online");
        outbound.setRoutingKey("oarche.online.inner.reverse");
        // The reverse route is also send-only: the message is published and no reply is awaited.
        outbound.setExpectReply(false);
        return outbound;
    }

    private MessageConverter oarcheOnlineOnlineMessageConverter() {
        // Bodies are written and read as JSON through the API object mapper, so message content
        // follows that mapper's serialization settings.
        return new Jackson2JsonMessageConverter(new OarcheOnlineApiObjectMapper());
    }

    private RabbitTemplate oarcheOnlineOnlineAmqpTemplate(ConnectionFactory connectionFactory) {
        RabbitTemplate rabbitTemplate = new RabbitTemplate();
        rabbitTemplate.setConnectionFactory(connectionFactory);
        rabbitTemplate.setMessageConverter(this.oarcheOnlineOnlineMessageConverter());
        // The reply timeout is in milliseconds, so 10000 means request/reply endpoints wait 10
        // seconds before giving up on a reply.
        rabbitTemplate.setReplyTimeout(10000);
        return rabbitTemplate;
    }
}
