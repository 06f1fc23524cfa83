/*
 * Sends online requests from the batch side through one messaging gateway and picks each request's
 * destination channel by its type and by the onlineClientRpcMedia property. A call on the gateway
 * proxy puts the request on the router channel. The router returns a channel name, and the chosen
 * handler's reply comes back as the result of invoke.
 */
package org.ellazo.ocean.archetypes.octopus.batch.config;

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

@Configuration
public class OarcheBatchOnlineClientConfig {

    public static final String ONLINE_ROUTER_CHANNEL_NAME = "oarcheBatchOnlineRouterChannel";

    @Resource
    private OarcheBatchProperties oarcheBatchProperties;

    // Routes to the AMQP outbound channels when the client media is amqp, otherwise to the local online channels
    @Router(inputChannel = ONLINE_ROUTER_CHANNEL_NAME)
    public String oarcheBatchOnlineRoute(OnlineRequest<?> request) {
        if (request instanceof OarchePostRequest) {
            // The comparison is exact and case-sensitive, so with the default empty media every
            // request goes to the in-process channel; the AMQP channel names only have handlers
            // when the Rabbit client config is active for the same value.
            return oarcheBatchProperties.getOnlineClientRpcMedia().equals("amqp") ?
                    OarcheBatchOnlineClientRabbitConfig.TRANS_CHANNEL_NAME : "oarcheOnlinePostChannel";
        } else if (request instanceof OarcheManageRequest) {
            return oarcheBatchProperties.getOnlineClientRpcMedia().equals("amqp") ?
                    OarcheBatchOnlineClientRabbitConfig.MANAGE_CHANNEL_NAME : "oarcheOnlineManageChannel";
        } else if (request instanceof OarcheQueryRequest) {
            return oarcheBatchProperties.getOnlineClientRpcMedia().equals("amqp") ?
                    OarcheBatchOnlineClientRabbitConfig.QUERY_CHANNEL_NAME : "oarcheOnlineQueryChannel";
        } else if (request instanceof OctopusInternalRequest) {
            return oarcheBatchProperties.getOnlineClientRpcMedia().equals("amqp") ?
                    OarcheBatchOnlineClientRabbitConfig.INTERNAL_CHANNEL_NAME : "octopusSkeletonOnlineInternalChannel";
        }
        // Request types other than the four checked here get no channel name.
        return null;
    }

    @MessagingGateway
    public interface OarcheBatchOnlineOutboundGateway {

        /**
         * invoke returns a value, so the caller blocks until a reply arrives on this request
         * channel's flow.
         */
        @Gateway(requestChannel = ONLINE_ROUTER_CHANNEL_NAME)
        OnlineResponse invoke(@Payload OnlineRequest<?> request) throws Exception;

    }

}
