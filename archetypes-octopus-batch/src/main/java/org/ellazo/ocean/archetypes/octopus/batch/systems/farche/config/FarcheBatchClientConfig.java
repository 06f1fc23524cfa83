package org.ellazo.ocean.archetypes.octopus.batch.systems.farche.config;

import javax.annotation.Resource;

import org.ellazo.ocean.skeletons.fish.batch.api.constants.FishSkeletonBatchApiIntegrationConstants;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchExploreRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchExploreResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchOperateRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchOperateResponse;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.Gateway;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.annotation.MessagingGateway;
import org.springframework.integration.annotation.Router;
import org.springframework.messaging.handler.annotation.Payload;

/**
 * The Farche Batch service only provides two batch operation interfaces <br>
 * this is the communication layer with them. According to properties set the
 * correct message gateway.
 */
@Configuration
@IntegrationComponentScan
@EnableConfigurationProperties(FarcheBatchClientProperties.class)
public class FarcheBatchClientConfig {

    @Resource
    private FarcheBatchClientProperties farcheBatchClientProperties;

    public final static String EXPLORE_ROUTER_CHANNEL_NAME = "farcheBatchExploreRouterChannel";
    public final static String OPERATE_ROUTER_CHANNEL_NAME = "farcheBatchOperateRouterChannel";

    /**
     * Use amqp if explicitly configured between octopus and farche server,
     * otherwise the local fish explore channel.
     * Such as: farche-client-rpc-media: amqp
     * @return the name of the channel to route to
     */
    @Router(inputChannel = EXPLORE_ROUTER_CHANNEL_NAME)
    public String farcheExploreBatchRoute(FishBatchExploreRequest<?> payload) {
        // The match is exact and case-sensitive. It must stay in step with the
        // ConditionalOnProperty on FarcheBatchClientRabbitConfig: if this picks an AMQP channel
        // while that config is not loaded, the channel has no handler. The returned name is
        // resolved as a channel at runtime, so a misspelled name fails only when a request is
        // routed.
        return farcheBatchClientProperties.getFarcheClientRpcMedia().equals("amqp") ?
                FarcheBatchClientRabbitConfig.EXPLORE_CHANNEL_NAME :
                FishSkeletonBatchApiIntegrationConstants.EXPLORE_CHANNEL_NAME;
    }

    /**
     * Use amqp if explicitly configured, otherwise the local fish operate channel.
     *
     * Such as: farche-client-rpc-media: amqp
     * @return the name of the channel to route to
     */
    @Router(inputChannel = OPERATE_ROUTER_CHANNEL_NAME)
    public String farcheOperateBatchRoute(FishBatchOperateRequest<?> payload) {
        // Same rule as the explore route. Both routes read the property on every call, so they
        // always agree on the media.
        return farcheBatchClientProperties.getFarcheClientRpcMedia().equals("amqp") ?
                FarcheBatchClientRabbitConfig.OPERATE_CHANNEL_NAME :
                FishSkeletonBatchApiIntegrationConstants.OPERATE_CHANNEL_NAME;
    }


    /**
     * Sends explore and operate requests to their router channels,
     * which pick the outbound channel according to the configured rpc media.
     */
    @MessagingGateway
    public interface FarcheBatchOutboundGateway {

        /**
         * The gateway sends to the router's input channel, not to a transport channel. The calling
         * thread waits for the response from whichever channel the router picked.
         */
        @Gateway(requestChannel = EXPLORE_ROUTER_CHANNEL_NAME)
        FishBatchExploreResponse explore(@Payload FishBatchExploreRequest<?> request) throws Exception;

        @Gateway(requestChannel = OPERATE_ROUTER_CHANNEL_NAME)
        FishBatchOperateResponse operate(@Payload FishBatchOperateRequest<?> request) throws Exception;
    }

}
