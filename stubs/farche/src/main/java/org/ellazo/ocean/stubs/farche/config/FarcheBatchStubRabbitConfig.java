package org.ellazo.ocean.stubs.farche.config;

import org.ellazo.ocean.archetypes.fish.batch.api.support.FarcheBatchApiObjectMapper;
import org.ellazo.ocean.skeletons.fish.batch.api.constants.FishSkeletonBatchApiIntegrationConstants;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.core.task.TaskExecutor;
import org.springframework.integration.amqp.inbound.AmqpInboundGateway;

/**
 * Stand-in for the Farche batch server's AMQP side: the farche.batch exchange, its explore and
 * operate queues, and gateways handing each request to the fish skeleton's channels. Jobs run on
 * their own threads so that a start is answered at once.
 */
@Configuration
public class FarcheBatchStubRabbitConfig {

    @Bean
    public DirectExchange farcheBatchExchange() {
        return new DirectExchange("farche.batch");
    }

    @Bean
    public Queue farcheBatchExploreQueue() {
        return new Queue("farche.batch.explore");
    }

    @Bean
    public Queue farcheBatchOperateQueue() {
        return new Queue("farche.batch.operate");
    }

    @Bean
    public Binding farcheBatchBindingExplore(DirectExchange farcheBatchExchange, Queue farcheBatchExploreQueue) {
        return BindingBuilder.bind(farcheBatchExploreQueue).to(farcheBatchExchange).with("farche.batch.explore");
    }

    @Bean
    public Binding farcheBatchBindingOperate(DirectExchange farcheBatchExchange, Queue farcheBatchOperateQueue) {
        return BindingBuilder.bind(farcheBatchOperateQueue).to(farcheBatchExchange).with("farche.batch.operate");
    }

    @Bean
    public AmqpInboundGateway farcheBatchExploreInboundGateway(ConnectionFactory connectionFactory) {
        return inboundGateway(connectionFactory, "farche.batch.explore", FishSkeletonBatchApiIntegrationConstants.EXPLORE_CHANNEL_NAME);
    }

    @Bean
    public AmqpInboundGateway farcheBatchOperateInboundGateway(ConnectionFactory connectionFactory) {
        return inboundGateway(connectionFactory, "farche.batch.operate", FishSkeletonBatchApiIntegrationConstants.OPERATE_CHANNEL_NAME);
    }

    @Bean
    public TaskExecutor batchJobExecutor() {
        return new SimpleAsyncTaskExecutor("farche-batch-");
    }

    private AmqpInboundGateway inboundGateway(ConnectionFactory connectionFactory, String queueName, String channelName) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        container.setQueueNames(queueName);
        container.setDefaultRequeueRejected(false);
        AmqpInboundGateway gateway = new AmqpInboundGateway(container);
        gateway.setMessageConverter(new Jackson2JsonMessageConverter(new FarcheBatchApiObjectMapper()));
        gateway.setRequestChannelName(channelName);
        return gateway;
    }
}
