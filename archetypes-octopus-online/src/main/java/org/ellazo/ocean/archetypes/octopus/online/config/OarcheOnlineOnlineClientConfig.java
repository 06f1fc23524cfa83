/*
 * Client-side dispatch for outgoing online calls. A caller invokes the gateway interface, which
 * puts the request on the online router channel. The router picks a destination by request type
 * and by the onlineClientRpcMedia property: the exact value "amqp" selects the AMQP outbound
 * channels defined in the Rabbit configuration, while any other value selects local channel names
 * registered elsewhere. The inquire and reverse routers take an inbound id instead of a request
 * and choose between AMQP and local targets the same way. All three routers read the same injected
 * properties on every message, so the routing follows the bound configuration.
 */
package org.ellazo.ocean.archetypes.octopus.online.config;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.ellazo.ocean.archetypes.octopus.online.api.manage.OarcheManageRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.query.OarcheQueryRequest;
import org.ellazo.ocean.skeletons.octopus.online.api.internal.OctopusInternalRequest;
import org.ellazo.ocean.vitamins.online.api.OnlineRequest;
import org.ellazo.ocean.vitamins.online.api.OnlineResponse;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.Gateway;
import org.springframework.integration.annotation.MessagingGateway;
import org.springframework.integration.annotation.Router;
import org.springframework.messaging.handler.annotation.Payload;

/**
 * OarcheOnlineOnlineClientConfig
 */

@Configuration
public class OarcheOnlineOnlineClientConfig {

    // Channel
    public static final String ONLINE_ROUTER_CHANNEL_NAME = "oarcheOnlineOnlineRouterChannel";
    /**
     * Input channel for routing inquire calls, whose payload is a BigDecimal inbound id rather
     * than an OnlineRequest.
     */
    public static final String INQUIRE_ROUTER_CHANNEL_NAME = "oarcheOnlineOnlineInquireRouterChannel";
    /**
     * Input channel for routing reverse calls, whose payload is also a BigDecimal inbound id.
     */
    public static final String REVERSE_ROUTER_CHANNEL_NAME = "oarcheOnlineOnlineReverseRouterChannel";

    @Resource
    private OarcheOnlineProperties oarcheOnlineProperties;

    // Routes each request type to its AMQP outbound channel or to the local channel
    @Router(inputChannel = ONLINE_ROUTER_CHANNEL_NAME)
    public String oarcheOnlineOnlineRoute(OnlineRequest<?> request) {
        // Checks run in order and the first match wins, so a request type that extended two of
        // these classes would take the earlier branch.
        if (request instanceof OarchePostRequest) {
            // The comparison is an exact, case-sensitive equals, so "AMQP" would route to the
            // local post channel. A null property value would throw here, but the field defaults
            // to an empty string.
            return oarcheOnlineProperties.getOnlineClientRpcMedia().equals("amqp") ?
                    OarcheOnlineOnlineClientRabbitConfig.POST_CHANNEL_NAME :
                    "oarcheOnlinePostChannel";
        } else if (request instanceof OarcheManageRequest) {
            return oarcheOnlineProperties.getOnlineClientRpcMedia().equals("amqp") ?
                    OarcheOnlineOnlineClientRabbitConfig.MANAGE_CHANNEL_NAME :
                    "oarcheOnlineManageChannel";
        } else if (request instanceof OarcheQueryRequest) {
            return oarcheOnlineProperties.getOnlineClientRpcMedia().equals("amqp") ?
                    OarcheOnlineOnlineClientRabbitConfig.QUERY_CHANNEL_NAME :
                    "oarcheOnlineQueryChannel";
        } else if (request instanceof OctopusInternalRequest) {
            // Internal requests go to a local channel named by a different prefix than the three
            // request types above.
            return oarcheOnlineProperties.getOnlineClientRpcMedia().equals("amqp") ?
                    OarcheOnlineOnlineClientRabbitConfig.INTERNAL_CHANNEL_NAME :
                    "octopusSkeletonOnlineInternalChannel";
        }
        // Returning null means no channel is resolved for this message, so an unrecognised request
        // type is not delivered to any target.
        return null;
    }

    @Router(inputChannel = INQUIRE_ROUTER_CHANNEL_NAME)
    public String oarcheOnlineOnlineInquireRoute(BigDecimal origInboundId) {
        // For example, with the property set to "amqp", an inquire id goes to the inquire AMQP
        // outbound channel. With the default empty string, it goes to the local inquire channel.
        return oarcheOnlineProperties.getOnlineClientRpcMedia().equals("amqp") ?
                OarcheOnlineOnlineClientRabbitConfig.INQUIRE_CHANNEL_NAME :
                "octopusSkeletonOnlineInquireChannel";
    }

    @Router(inputChannel = REVERSE_ROUTER_CHANNEL_NAME)
    public String oarcheOnlineOnlineReverseRoute(BigDecimal origInboundId) {
        return oarcheOnlineProperties.getOnlineClientRpcMedia().equals("amqp") ?
                OarcheOnlineOnlineClientRabbitConfig.REVERSE_CHANNEL_NAME :
                "octopusSkeletonOnlineReverseChannel";
    }

    /**
     * Spring Integration generates the implementation of this interface. The reply produced by the
     * routed flow becomes the return value of invoke.
     */
    @MessagingGateway
    public interface OarcheOnlineOnlineOutboundGateway {
        /**
         * The request is the message payload. A failure raised downstream, such as a missing
         * reply, surfaces to the caller as the declared exception.
         */
        @Gateway(requestChannel = ONLINE_ROUTER_CHANNEL_NAME)
        OnlineResponse invoke(@Payload OnlineRequest<?> request)throws Exception;
    }

}
