/*
 * Sends Farche batch explore and operate requests over AMQP and waits for their replies, when the
 * AMQP rpc media is selected. Each of the two outbound endpoints listens on one of the channel
 * names below and builds its own RabbitTemplate, which serializes messages as JSON. Both publish
 * to the "farche.batch" exchange, and the routing key tells explore apart from operate.
 */
package org.ellazo.ocean.archetypes.octopus.batch.systems.farche.config;

import javax.annotation.Resource;

import org.ellazo.ocean.archetypes.fish.batch.api.support.FarcheBatchApiObjectMapper;
import org.springframework.amqp.rabbit.annotation.EnableRabbit;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.amqp.outbound.AmqpOutboundEndpoint;
import org.springframework.integration.annotation.ServiceActivator;

/**
 * The bean is loaded only when farche-client-rpc-media is "amqp"; a missing property leaves it
 * out. The router uses the same "amqp" test, so these channels exist whenever it picks them.
 */
@ConditionalOnProperty(prefix = "oproperty.batch", name = "farche-client-rpc-media", havingValue = "amqp", matchIfMissing = false)
@EnableRabbit
@Configuration
@EnableConfigurationProperties(FarcheBatchClientProperties.class)
public class FarcheBatchClientRabbitConfig {

    @Resource
    private FarcheBatchClientProperties farcheBatchClientProperties;

    /**
     * These names must stay equal to the ones the router in FarcheBatchClientConfig returns, or
     * routed messages find no subscriber.
     */
    public final static String EXPLORE_CHANNEL_NAME = "farcheBatchExploreAmqpOutboundChannel";
    public final static String OPERATE_CHANNEL_NAME = "farcheBatchOperateAmqpOutboundChannel";

    /**
     * JSON through FarcheBatchApiObjectMapper is used for both the outgoing request and the reply.
     */
    private MessageConverter farcheAdminBatchMessageConverter() {
        return new Jackson2JsonMessageConverter(new FarcheBatchApiObjectMapper());
    }

    /**
     * A new template is built per call, so each endpoint owns one; 10000 ms gives a 10 second wait
     * for a reply.
     */
    private RabbitTemplate farcheAdminBatchAmqpTemplate(ConnectionFactory connectionFactory) {
        final RabbitTemplate rabbitTemplate = new RabbitTemplate();
        rabbitTemplate.setConnectionFactory(connectionFactory);
        rabbitTemplate.setMessageConverter(farcheAdminBatchMessageConverter());
        rabbitTemplate.setReplyTimeout(10000);
        return rabbitTemplate;
    }

    //amqp outbound
    @Bean
    @ServiceActivator(inputChannel = FarcheBatchClientRabbitConfig.EXPLORE_CHANNEL_NAME)
    public AmqpOutboundEndpoint farcheAdminBatchExploreOutbound(ConnectionFactory connectionFactory){
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(farcheAdminBatchAmqpTemplate(connectionFactory));
        outbound.setExchangeName("farche.batch");
        outbound.setRoutingKey("farche.batch.explore");
        // Request/reply mode returns the AMQP reply to the gateway caller as its response.
        outbound.setExpectReply(true);
        return outbound;
    }

    @Bean
    @ServiceActivator(inputChannel = FarcheBatchClientRabbitConfig.OPERATE_CHANNEL_NAME)
    public AmqpOutboundEndpoint farcheAdminBatchOperateOutbound(ConnectionFactory connectionFactory){
        AmqpOutboundEndpoint outbound = new AmqpOutboundEndpoint(farcheAdminBatchAmqpTemplate(connectionFactory));
        outbound.setExchangeName("farche.batch");
        outbound.setRoutingKey("farche.batch.operate");
        outbound.setExpectReply(true);
        return outbound;
    }

}
