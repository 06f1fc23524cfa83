/*
 * Builds the AMQP publish-subscribe channel for parameter change notices, and is active only when
 * pubsub-media is amqp. The channel bean combines a fanout exchange, a listener container for
 * receiving and a RabbitTemplate with a JSON converter for sending. The helpers are plain calls
 * rather than beans, so the channel alone holds the container and template. Payloads travel as
 * root-wrapped JSON, so senders and receivers must share this converter setup.
 */
package org.ellazo.ocean.vitamins.param.config;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import org.ellazo.ocean.vitamins.param.constants.ParamConstants;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.FanoutExchange;
import org.springframework.amqp.rabbit.annotation.EnableRabbit;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.amqp.channel.PublishSubscribeAmqpChannel;
import org.springframework.messaging.MessageChannel;

@ConditionalOnProperty(prefix = "ellazo.ocean.param", name = "pubsub-media", havingValue = "amqp")
@Configuration
@EnableRabbit
public class ParamPubsubAmqpConfig {
	/**
	 * A fanout exchange ignores routing keys and copies each message to every queue bound to it.
	 */
	public static final String PARAM_AMQP_EXCHANGE_NAME = "param";

	@Bean
	public FanoutExchange paramAmqpPubsubExchange() {
		return new FanoutExchange(PARAM_AMQP_EXCHANGE_NAME);
	}

	@Bean(name = ParamConstants.PARAM_PUBSUB_CHANNEL_NAME)
	public MessageChannel paramAmqpPubsubChannel(ConnectionFactory connectionFactory, FanoutExchange paramAmqpPubsubExchange) {
		PublishSubscribeAmqpChannel paramPubsubAmqpChannel = new PublishSubscribeAmqpChannel(ParamConstants.PARAM_PUBSUB_CHANNEL_NAME, paramListenerContainer(connectionFactory), paramAmqpTemplate(connectionFactory));
		paramPubsubAmqpChannel.setExchange(paramAmqpPubsubExchange);
		// Sends only the payload, converted by the template's JSON converter, instead of the whole
		// Spring message.
		paramPubsubAmqpChannel.setExtractPayload(true);
		paramPubsubAmqpChannel.afterPropertiesSet();

		return paramPubsubAmqpChannel;
	}

	private SimpleMessageListenerContainer paramListenerContainer(ConnectionFactory connectionFactory) {
		SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
		// A message whose handling throws is dropped rather than requeued, which avoids an endless
		// redelivery loop.
		container.setDefaultRequeueRejected(false);
		// Two consumer threads mean notices can be handled concurrently and out of order.
		container.setConcurrentConsumers(2);
		container.setPhase(0);

		return container;
	}

	private AmqpTemplate paramAmqpTemplate(ConnectionFactory connectionFactory) {
		RabbitTemplate rabbitTemplate = new RabbitTemplate();
		rabbitTemplate.setConnectionFactory(connectionFactory);
		rabbitTemplate.setMessageConverter(jsonMessageConverter());
		// Ten seconds (10000 ms), which applies only to request-reply sends.
		rabbitTemplate.setReplyTimeout(10000L);

		return rabbitTemplate;
	}


	private MessageConverter jsonMessageConverter() {
		ObjectMapper objectMapper = new ObjectMapper();
		// Wraps each payload in an object keyed by its root name, for example {"Name":{...}}, and
		// the unwrap setting below reverses this when a message is received.
		objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
		objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);

		return new Jackson2JsonMessageConverter(objectMapper);
	}
}
