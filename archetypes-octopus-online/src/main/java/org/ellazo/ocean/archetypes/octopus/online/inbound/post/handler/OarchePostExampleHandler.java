/*
 * Answers an example post request statelessly: it logs the request at debug level, asks the
 * request for its matching response object, fills in a success code and a fixed description, and
 * returns it. As a Spring component it is registered as a bean, and the AbstractHandler type
 * parameters bind this request type to this response type.
 */
package org.ellazo.ocean.archetypes.octopus.online.inbound.post.handler;

import org.ellazo.ocean.archetypes.octopus.online.api.enums.OarcheOnlineRespCodeEnum;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostExampleRequest;
import org.ellazo.ocean.archetypes.octopus.online.api.post.OarchePostExampleResponse;
import org.ellazo.ocean.skeletons.octopus.online.inbound.AbstractHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 示例 配置成handler订阅者
 *
 */
@Component
public class OarchePostExampleHandler extends AbstractHandler<OarchePostExampleRequest, OarchePostExampleResponse> {

    private static final Logger log = LoggerFactory.getLogger(OarchePostExampleHandler.class);

    @Override
    public OarchePostExampleResponse handle(OarchePostExampleRequest request) throws Exception {
        // The {} placeholder defers rendering the request's toString until debug logging is
        // actually enabled.
        log.debug("handle request:{}", request);
        // The response comes from the request rather than being constructed here, so creating it
        // is left to the request type.
        OarchePostExampleResponse response = request.createResponse();
        // Every request gets SUCCESS with a fixed description, so this handler never reports a
        // failure.
        response.setRespCode(OarcheOnlineRespCodeEnum.SUCCESS.getRespCode());
        response.setRespDesc("Example Post Success");
        return response;
    }

}
