/*
 * Active only when serverRpcMedia is amqp, it exposes the batch module's explore and operate
 * operations over RabbitMQ. It declares a direct exchange named oarche.batch with two queues, each
 * bound by a routing key equal to its queue name. One listener container per queue consumes
 * messages with a configurable number of consumers. An inbound gateway on each container converts
 * the JSON body, sends it to the matching skeleton channel and returns the reply to the sender.
 */
package org.ellazo.ocean.archetypes.octopus.batch.config;

import org.ellazo.ocean.archetypes.octopus.batch.api.support.OarcheBatchApiObjectMapper;
import org.ellazo.ocean.skeletons.octopus.batch.constants.OctopusSkeletonBatchConstants;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.annotation.EnableRabbit;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.amqp.inbound.AmqpInboundGateway;

@ConditionalOnProperty(prefix = "oproperty.batch", name = "server-rpc-media", havingValue = "amqp", matchIfMissing = false)
@EnableRabbit
@Configuration
public class OarcheBatchRabbitConfig {

    @Autowired
    private OarcheBatchProperties oarcheBatchProperties;

    @Bean
    public DirectExchange oarcheBatchExchange() {
        // A direct exchange delivers a message only to queues whose binding key equals its routing
        // key, so a publisher must use oarche.batch.explore or oarche.batch.operate exactly.
        return new DirectExchange("oarche.batch");
    }

    @Bean
    public Queue oarcheBatchExploreQueue() {
        // The single-argument Queue constructor declares a durable, non-exclusive queue that is
        // not auto-deleted.
        return new Queue("oarche.batch.explore");
    }

    @Bean
    public Queue oarcheBatchOperateQueue() {
        return new Queue("oarche.batch.operate");
    }

    @Bean
    public Binding oarcheBatchBindingExplore(DirectExchange oarcheBatchExchange, Queue oarcheBatchExploreQueue) {
        return BindingBuilder.bind(oarcheBatchExploreQueue).to(oarcheBatchExchange).with("oarche.batch.explore");
    }

    @Bean
    public Binding oarcheBatchBindingOperate(DirectExchange oarcheBatchExchange, Queue oarcheBatchOperateQueue) {
        return BindingBuilder.bind(oarcheBatchOperateQueue).to(oarcheBatchExchange).with("oarche.batch.operate");
    }

    @Bean
    public SimpleMessageListenerContainer oarcheBatchExploreListenerContainer(final ConnectionFactory connectionFactory) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        // Containers and gateways share INBOUND_PHASE, so how this constant compares with
        // PROCESS_PHASE sets whether they start and stop before or after the job executor.
        container.setPhase(OctopusSkeletonBatchConstants.INBOUND_PHASE);
        container.setQueueNames("oarche.batch.explore");
        // A message whose handling throws is rejected without requeue, so it is not redelivered in
        // a loop; the broker drops or dead-letters it instead.
        container.setDefaultRequeueRejected(false);
        // Each queue takes its own consumer count from the properties, 2 by default, so explore
        // and operate can be scaled separately.
        container.setConcurrentConsumers(oarcheBatchProperties.getExploreConcurrentConsumers());
        return container;
    }

    @Bean
    public SimpleMessageListenerContainer oarcheBatchOperateListenerContainer(final ConnectionFactory connectionFactory) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        container.setPhase(OctopusSkeletonBatchConstants.INBOUND_PHASE);
        container.setQueueNames("oarche.batch.operate");
        container.setDefaultRequeueRejected(false);
        container.setConcurrentConsumers(oarcheBatchProperties.getOperateConcurrentConsumers());
        return container;
    }

    @Bean
    public AmqpInboundGateway oarcheBatchExploreInboundGateway(
            final SimpleMessageListenerContainer oarcheBatchExploreListenerContainer) {
        // The gateway registers itself as the listener of the container passed in, so each
        // container feeds only this one gateway.
        AmqpInboundGateway gateway = new AmqpInboundGateway(oarcheBatchExploreListenerContainer);
        gateway.setPhase(OctopusSkeletonBatchConstants.INBOUND_PHASE);
        gateway.setMessageConverter(oarcheBatchMessageConverter());
        // The channel is looked up by name, so a bean called octopusSkeletonBatchExploreChannel
        // must exist in the context when the first message arrives.
        gateway.setRequestChannelName("octopusSkeletonBatchExploreChannel");
        return gateway;
    }

    @Bean
    public AmqpInboundGateway oarcheBatchOperateInboundGateway(
            final SimpleMessageListenerContainer oarcheBatchOperateListenerContainer) {
        AmqpInboundGateway gateway = new AmqpInboundGateway(oarcheBatchOperateListenerContainer);
        gateway.setPhase(OctopusSkeletonBatchConstants.INBOUND_PHASE);
        gateway.setMessageConverter(oarcheBatchMessageConverter());
        gateway.setRequestChannelName("octopusSkeletonBatchOperateChannel");
        return gateway;
    }

    /**
     * Each call builds a new converter, and each of the two gateways gets its own instance.
     */
    private MessageConverter oarcheBatchMessageConverter() {
        return new Jackson2JsonMessageConverter(new OarcheBatchApiObjectMapper());
    }

}
