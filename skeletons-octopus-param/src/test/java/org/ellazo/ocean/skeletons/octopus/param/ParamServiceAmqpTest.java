package org.ellazo.ocean.skeletons.octopus.param;

import static org.assertj.core.api.Assertions.assertThat;

import org.ellazo.ocean.vitamins.param.ParamApplication;
import org.ellazo.ocean.vitamins.param.service.ParamService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Needs RabbitMQ on localhost. The cache check runs every 60 seconds by default, so only the
 * notice through the param fanout exchange evicts the cached copy in time.
 */
@SpringBootTest(classes = ParamApplication.class,
        properties = {"ellazo.ocean.param.access-type=cache", "ellazo.ocean.param.pubsub-media=amqp"})
class ParamServiceAmqpTest {

    @Autowired
    private ParamService paramService;

    @Test
    void noticeCrossesFanoutExchangeAndEvictsCachedCopy() throws InterruptedException {
        paramService.addParameter("APP", ParamServiceTest.channel("app"));
        assertThat(paramService.getParameter(InboundChannelParam.class, "APP").getName()).isEqualTo("app");
        paramService.updateParameter("APP", ParamServiceTest.channel("app2"));
        ParamServiceCacheTest.awaitName("app2", paramService);
    }
}
