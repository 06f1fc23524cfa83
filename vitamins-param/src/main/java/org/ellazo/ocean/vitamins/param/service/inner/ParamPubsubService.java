package org.ellazo.ocean.vitamins.param.service.inner;

import org.ellazo.ocean.vitamins.param.service.inner.model.ParamPubsubModel;

/**
 * 参数变更消息发布/订阅服务。
 * <p>
 * 当参数变更后发布消息，订阅服务通过察觉变更消息进行缓存处理。
 */
public interface ParamPubsubService {

    /**
     * 执行消息发布服务。
     *
     * @param paramChanged 参数变更消息。
     */
    void publish(ParamPubsubModel paramChanged);

    /**
     * 执行消息订阅服务。
     *
     * @param paramChanged 参数变更消息。
     */
    void subscribe(ParamPubsubModel paramChanged);

}
