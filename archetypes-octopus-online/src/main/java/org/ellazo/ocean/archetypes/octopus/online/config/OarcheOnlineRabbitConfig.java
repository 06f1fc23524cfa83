/*
 * When the property oproperty.online.server-rpc-media is amqp, this configuration wires the AMQP
 * side of the online service: one direct exchange, six queues each bound by a key equal to its own
 * name, and one listener container per queue. Four queues (post, query, manage, internal) feed
 * request/reply gateways. Two queues (inquire, reverse) feed one-way channel adapters. Every
 * endpoint converts JSON bodies with a converter built on OarcheOnlineApiObjectMapper. Each
 * container shares its phase constant with the endpoint that consumes it, and its consumer count
 * comes from OarcheOnlineProperties.
 */
package org.ellazo.ocean.archetypes.octopus.online.config;

import org.ellazo.ocean.archetypes.octopus.online.api.support.OarcheOnlineApiObjectMapper;
import org.ellazo.ocean.skeletons.octopus.online.constants.OctopusSkeletonOnlineConstants;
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
import org.springframework.integration.amqp.inbound.AmqpInboundChannelAdapter;
import org.springframework.integration.amqp.inbound.AmqpInboundGateway;

/**
 * octopus线上rabbit队列配置
 */
@ConditionalOnProperty(prefix = "oproperty.online", name = "server-rpc-media", havingValue = "amqp", matchIfMissing = false)
@EnableRabbit
@Configuration
public class OarcheOnlineRabbitConfig {
    @Autowired
    private OarcheOnlineProperties oarcheOnlineProperties;

    /**
     * octopus线上路由器
     *
     * @return
     */
    @Bean
    public DirectExchange oarcheOnlineExchange() {
        // A direct exchange delivers a message only to queues whose binding key equals the routing
        // key exactly; producers publish to this name.
        return new DirectExchange("oarche.online");
    }

    /**
     * octopus线上交易队列声明
     *
     * @return
     */
    @Bean
    public Queue oarcheOnlinePostQueue() {
        // A Queue built from a name alone is durable, non-exclusive and not auto-deleted; the same
        // string must appear in its binding and its container's queue names.
        return new Queue("oarche.online.post");
    }

    /**
     * octopus线上查询队列声明
     *
     * @return
     */
    @Bean
    public Queue oarcheOnlineQueryQueue() {
        return new Queue("oarche.online.query");
    }

    /**
     * octopus线上管理队列声明
     *
     * @return
     */
    @Bean
    public Queue oarcheOnlineManageQueue() {
        return new Queue("oarche.online.manage");
    }

    /**
     * octopus线上内部队列声明
     *
     * @return
     */
    @Bean
    public Queue oarcheOnlineInternalQueue() {
        // The three queue names containing "inner" use the same exchange; internal still gets a
        // reply-producing gateway, while inquire and reverse get one-way adapters.
        return new Queue("oarche.online.inner.internal");
    }

    /**
     * octopus线上询问队列声明
     *
     * @return
     */
    @Bean
    public Queue oarcheOnlineInquireQueue() {
        return new Queue("oarche.online.inner.inquire");
    }

    /**
     * octopus线上冲正队列声明
     *
     * @return
     */
    @Bean
    public Queue oarcheOnlineReverseQueue() {
        return new Queue("oarche.online.inner.reverse");
    }

    /**
     * octopus线上交易队列绑定至路由器
     *
     * @param oarcheOnlineExchange
     * @param oarcheOnlinePostQueue
     * @return
     */
    @Bean
    public Binding oarcheOnlineBindingPost(DirectExchange oarcheOnlineExchange, Queue oarcheOnlinePostQueue) {
        // With the key equal to the queue name, a message published to oarche.online with routing
        // key oarche.online.post reaches only this queue; a key differing by one character matches
        // no binding.
        return BindingBuilder.bind(oarcheOnlinePostQueue).to(oarcheOnlineExchange).with("oarche.online.post");
    }

    /**
     * octopus线上查询队列绑定至路由器
     *
     * @param oarcheOnlineExchange
     * @param oarcheOnlineQueryQueue
     * @return
     */
    @Bean
    public Binding oarcheOnlineBindingQuery(DirectExchange oarcheOnlineExchange, Queue oarcheOnlineQueryQueue) {
        // Six Queue beans exist, so Spring picks the argument by matching the parameter name to
        // the bean name; renaming a parameter breaks the injection or binds the wrong queue.
        return BindingBuilder.bind(oarcheOnlineQueryQueue).to(oarcheOnlineExchange).with("oarche.online.query");
    }

    /**
     * octopus线上管理队列绑定至路由器
     *
     * @param oarcheOnlineExchange
     * @param oarcheOnlineManageQueue
     * @return
     */
    @Bean
    public Binding oarcheOnlineBindingManage(DirectExchange oarcheOnlineExchange, Queue oarcheOnlineManageQueue) {
        return BindingBuilder.bind(oarcheOnlineManageQueue).to(oarcheOnlineExchange).with("oarche.online.manage");
    }

    /**
     * octopus线上内部队列绑定至路由器
     *
     * @param oarcheOnlineExchange
     * @param oarcheOnlineInternalQueue
     * @return
     */
    @Bean
    public Binding oarcheOnlineBindingInternal(DirectExchange oarcheOnlineExchange, Queue oarcheOnlineInternalQueue) {
        return BindingBuilder.bind(oarcheOnlineInternalQueue).to(oarcheOnlineExchange).with("oarche.online.inner.internal");
    }

    /**
     * octopus线上询问队列绑定至路由器
     *
     * @param oarcheOnlineExchange
     * @param oarcheOnlineInquireQueue
     * @return
     */
    @Bean
    public Binding oarcheOnlineBindingInquire(DirectExchange oarcheOnlineExchange, Queue oarcheOnlineInquireQueue) {
        return BindingBuilder.bind(oarcheOnlineInquireQueue).to(oarcheOnlineExchange).with("oarche.online.inner.inquire");
    }

    /**
     * octopus线上冲正队列绑定至路由器
     *
     * @param oarcheOnlineExchange
     * @param oarcheOnlineReverseQueue
     * @return
     */
    @Bean
    public Binding oarcheOnlineBindingReverse(DirectExchange oarcheOnlineExchange, Queue oarcheOnlineReverseQueue) {
        return BindingBuilder.bind(oarcheOnlineReverseQueue).to(oarcheOnlineExchange).with("oarche.online.inner.reverse");
    }

    /**
     * octopus线上交易队列监听容器
     *
     * @param connectionFactory
     * @return
     */
    @Bean
    public SimpleMessageListenerContainer oarcheOnlinePostListenerContainer(ConnectionFactory connectionFactory) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        // Shares INBOUND_PHASE with its gateway so both take part in the same lifecycle phase when
        // the context starts and stops.
        container.setPhase(OctopusSkeletonOnlineConstants.INBOUND_PHASE);
        container.setQueueNames("oarche.online.post");
        // A listener that throws makes the container reject the message without requeueing, so it
        // leaves the queue instead of being redelivered forever; these queues are declared without
        // dead-letter arguments.
        container.setDefaultRequeueRejected(false);
        // Sets how many consumer threads read this queue; a value of 5 lets up to five post
        // messages be processed at the same time.
        container.setConcurrentConsumers(oarcheOnlineProperties.getTransConcurrentConsumers());
        return container;
    }

    /**
     * octopus线上查询队列监听容器
     *
     * @param connectionFactory
     * @return
     */
    @Bean
    public SimpleMessageListenerContainer oarcheOnlineQueryListenerContainer(ConnectionFactory connectionFactory) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        container.setPhase(OctopusSkeletonOnlineConstants.INBOUND_PHASE);
        container.setQueueNames("oarche.online.query");
        container.setDefaultRequeueRejected(false);
        // Query traffic has its own consumer count, so slow queries do not use up the post queue's
        // threads.
        container.setConcurrentConsumers(oarcheOnlineProperties.getQueryConcurrentConsumers());
        return container;
    }

    /**
     * octopus线上管理队列监听容器
     *
     * @param connectionFactory
     * @return
     */
    @Bean
    public SimpleMessageListenerContainer oarcheOnlineManageListenerContainer(ConnectionFactory connectionFactory) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        container.setPhase(OctopusSkeletonOnlineConstants.INBOUND_PHASE);
        container.setQueueNames("oarche.online.manage");
        container.setDefaultRequeueRejected(false);
        container.setConcurrentConsumers(oarcheOnlineProperties.getManageConcurrentConsumers());
        return container;
    }

    /**
     * octopus线上内部队列监听容器
     *
     * @param connectionFactory
     * @return
     */
    @Bean
    public SimpleMessageListenerContainer oarcheOnlineInternalListenerContainer(ConnectionFactory connectionFactory) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        container.setPhase(OctopusSkeletonOnlineConstants.INBOUND_PHASE);
        container.setQueueNames("oarche.online.inner.internal");
        container.setDefaultRequeueRejected(false);
        container.setConcurrentConsumers(oarcheOnlineProperties.getInternalConcurrentConsumers());
        return container;
    }

    /**
     * octopus线上询问队列监听容器
     *
     * @param connectionFactory
     * @return
     */
    @Bean
    public SimpleMessageListenerContainer oarcheOnlineInquireListenerContainer(ConnectionFactory connectionFactory) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        // Inquire and reverse use PROCESS_PHASE instead of INBOUND_PHASE, matching their adapters;
        // Spring starts lower phases first and stops them last.
        container.setPhase(OctopusSkeletonOnlineConstants.PROCESS_PHASE);
        container.setQueueNames("oarche.online.inner.inquire");
        container.setDefaultRequeueRejected(false);
        container.setConcurrentConsumers(oarcheOnlineProperties.getInquireConcurrentConsumers());
        return container;
    }

    /**
     * octopus线上冲正队列监听容器
     *
     * @param connectionFactory
     * @return
     */
    @Bean
    public SimpleMessageListenerContainer oarcheOnlineReverseListenerContainer(ConnectionFactory connectionFactory) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
        container.setPhase(OctopusSkeletonOnlineConstants.PROCESS_PHASE);
        container.setQueueNames("oarche.online.inner.reverse");
        container.setDefaultRequeueRejected(false);
        // As with every container here, a rejected reverse message is dropped rather than
        // requeued.
        container.setConcurrentConsumers(oarcheOnlineProperties.getReverseConcurrentConsumers());
        return container;
    }

    /**
     * octopus线上交易队列进站网关
     *
     * @param oarcheOnlinePostListenerContainer
     * @return
     */
    @Bean
    public AmqpInboundGateway oarcheOnlinePostInboundGateway(SimpleMessageListenerContainer oarcheOnlinePostListenerContainer) {
        // The gateway installs itself as the container's listener, converts each body to a
        // payload, sends it to the request channel, then converts the flow's reply back to JSON
        // and publishes it to the message's reply-to address.
        AmqpInboundGateway gateway = new AmqpInboundGateway(oarcheOnlinePostListenerContainer);
        gateway.setPhase(OctopusSkeletonOnlineConstants.INBOUND_PHASE);
        // Calls the private factory method, so each gateway and adapter gets its own converter and
        // object mapper instance.
        gateway.setMessageConverter(oarcheOnlineMessageConverter());
        // The channel is resolved by name when a message arrives, so a channel bean called
        // oarcheOnlinePostChannel must exist by then.
        gateway.setRequestChannelName("oarcheOnlinePostChannel");
        return gateway;
    }

    /**
     * octopus线上查询队列进站网关
     *
     * @param oarcheOnlineQueryListenerContainer
     * @return
     */
    @Bean
    public AmqpInboundGateway oarcheOnlineQueryInboundGateway(SimpleMessageListenerContainer oarcheOnlineQueryListenerContainer) {
        AmqpInboundGateway gateway = new AmqpInboundGateway(oarcheOnlineQueryListenerContainer);
        gateway.setPhase(OctopusSkeletonOnlineConstants.INBOUND_PHASE);
        gateway.setMessageConverter(oarcheOnlineMessageConverter());
        gateway.setRequestChannelName("oarcheOnlineQueryChannel");
        return gateway;
    }

    /**
     * octopus线上管理队列进站网关
     *
     * @param oarcheOnlineManageListenerContainer
     * @return
     */
    @Bean
    public AmqpInboundGateway oarcheOnlineManageInboundGateway(SimpleMessageListenerContainer oarcheOnlineManageListenerContainer) {
        AmqpInboundGateway gateway = new AmqpInboundGateway(oarcheOnlineManageListenerContainer);
        gateway.setPhase(OctopusSkeletonOnlineConstants.INBOUND_PHASE);
        gateway.setMessageConverter(oarcheOnlineMessageConverter());
        gateway.setRequestChannelName("oarcheOnlineManageChannel");
        return gateway;
    }

    /**
     * octopus线上内部队列进站网关
     *
     * @param oarcheOnlineInternalListenerContainer
     * @return
     */
    @Bean
    public AmqpInboundGateway oarcheOnlineInternalInboundGateway(SimpleMessageListenerContainer oarcheOnlineInternalListenerContainer) {
        AmqpInboundGateway gateway = new AmqpInboundGateway(oarcheOnlineInternalListenerContainer);
        gateway.setPhase(OctopusSkeletonOnlineConstants.INBOUND_PHASE);
        gateway.setMessageConverter(oarcheOnlineMessageConverter());
        // Unlike the other three gateways, this one sends to octopusSkeletonOnlineInternalChannel
        // rather than a channel with the oarche prefix.
        gateway.setRequestChannelName("octopusSkeletonOnlineInternalChannel");
        return gateway;
    }

    /**
     * octopus线上询问队列进站通道适配器
     *
     * @param oarcheOnlineInquireListenerContainer
     * @return
     */
    @Bean
    public AmqpInboundChannelAdapter oarcheOnlineInquireInboundChannelAdapter(SimpleMessageListenerContainer oarcheOnlineInquireListenerContainer) {
        // A channel adapter sends the converted payload to its output channel and publishes no
        // reply, so senders to the inquire queue get no response.
        AmqpInboundChannelAdapter adapter = new AmqpInboundChannelAdapter(oarcheOnlineInquireListenerContainer);
        adapter.setPhase(OctopusSkeletonOnlineConstants.PROCESS_PHASE);
        adapter.setMessageConverter(oarcheOnlineMessageConverter());
        // Output goes to octopusSkeletonOnlineInquireChannel, which is resolved by name at send
        // time.
        adapter.setOutputChannelName("octopusSkeletonOnlineInquireChannel");
        return adapter;
    }

    /**
     * octopus线上冲正队列进站通道适配器
     *
     * @param oarcheOnlineReverseListenerContainer
     * @return
     */
    @Bean
    public AmqpInboundChannelAdapter oarcheOnlineReverseInboundChannelAdapter(SimpleMessageListenerContainer oarcheOnlineReverseListenerContainer) {
        AmqpInboundChannelAdapter adapter = new AmqpInboundChannelAdapter(oarcheOnlineReverseListenerContainer);
        adapter.setPhase(OctopusSkeletonOnlineConstants.PROCESS_PHASE);
        adapter.setMessageConverter(oarcheOnlineMessageConverter());
        adapter.setOutputChannelName("octopusSkeletonOnlineReverseChannel");
        // The reverse adapter mirrors the inquire adapter and differs only in its container and
        // output channel.
        return adapter;
    }

    private MessageConverter oarcheOnlineMessageConverter() {
        // Jackson2JsonMessageConverter reads and writes JSON bodies using the mapper's settings,
        // and reads the message's type-id header to choose the target class for inbound payloads.
        return new Jackson2JsonMessageConverter(new OarcheOnlineApiObjectMapper());
    }
}
