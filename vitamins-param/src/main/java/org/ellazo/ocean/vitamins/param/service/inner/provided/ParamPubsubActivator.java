/*
 * Spring Integration endpoint that takes each ParamPubsubModel arriving on the parameter pubsub
 * channel and passes it to ParamPubsubService.subscribe. When that channel is a plain
 * PublishSubscribeChannel, delivery runs on the publishing thread.
 */
package org.ellazo.ocean.vitamins.param.service.inner.provided;

import org.ellazo.ocean.vitamins.param.constants.ParamConstants;
import org.ellazo.ocean.vitamins.param.service.inner.ParamPubsubService;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamPubsubModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;

/**
 * 参数变更消息订阅适配器
 */
@MessageEndpoint
public class ParamPubsubActivator {

    @Autowired
    private ParamPubsubService paramPubsubService;

    @ServiceActivator(inputChannel = ParamConstants.PARAM_PUBSUB_CHANNEL_NAME)
    public void activate(ParamPubsubModel paramPubsubModel) {
        paramPubsubService.subscribe(paramPubsubModel);
    }
}
