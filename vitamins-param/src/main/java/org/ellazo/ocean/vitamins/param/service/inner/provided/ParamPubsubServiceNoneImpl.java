/*
 * Its code matches ParamPubsubServiceAmqpImpl line for line. publish sends the change model as a
 * message payload on the channel named by PARAM_PUBSUB_CHANNEL_NAME, and subscribe hands its
 * orgId, paramClass and paramKey to onChangedParameter on the access service.
 */
package org.ellazo.ocean.vitamins.param.service.inner.provided;

import javax.annotation.Resource;

import org.ellazo.ocean.vitamins.param.constants.ParamConstants;
import org.ellazo.ocean.vitamins.param.service.inner.ParamAccessService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamPubsubService;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamPubsubModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.integration.support.MessageBuilder;
import org.springframework.messaging.MessageChannel;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ParamPubsubServiceNoneImpl implements ParamPubsubService {
    @Autowired
    private ParamAccessService paramAccessService;
    @Lazy
    @Resource(name = ParamConstants.PARAM_PUBSUB_CHANNEL_NAME)
    private MessageChannel paramPubsubChannel;

    @Override
    public void publish(ParamPubsubModel paramPubsubModel) {
        log.info("Publish ParamPubsubModel:{}", paramPubsubModel);
        paramPubsubChannel.send(MessageBuilder.withPayload(paramPubsubModel).build());
    }

    @Override
    public void subscribe(ParamPubsubModel paramPubsubModel) {
        log.info("Subscribe ParamPubsubModel:{}", paramPubsubModel);
        // The access service only evicts. The store is read again on the next getParameter or
        // getParameterMap call.
        paramAccessService.onChangedParameter(paramPubsubModel.getOrgId(), paramPubsubModel.getParamClass(), paramPubsubModel.getParamKey());
    }
}
