/*
 * Checks ParamService in cache access mode with a 2-second cache check. Writes through
 * ParamService are read back at once, while a write made straight to ParamStoreService stays
 * hidden until a check reloads it. A second test starts and closes another context and waits for
 * its param-cache-check- threads to end. awaitName, which the AMQP test also uses, polls up to 100
 * times 100 ms apart, about 10 seconds, and then asserts.
 */
package org.ellazo.ocean.skeletons.octopus.param;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Date;

import org.ellazo.ocean.vitamins.param.ParamApplication;
import org.ellazo.ocean.vitamins.param.service.ParamService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamStoreService;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamModel;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = ParamApplication.class,
        properties = {"ellazo.ocean.param.access-type=cache", "ellazo.ocean.param.cache-check-seconds=2"})
class ParamServiceCacheTest {

    @Autowired
    private ParamService paramService;
    @Autowired
    private ParamStoreService paramStoreService;

    @Test
    void readsServiceChangeAtOnceAndChangeBehindServiceAfterCacheCheck() throws InterruptedException {
        paramService.addParameter("APP", ParamServiceTest.channel("app"));
        assertThat(name()).isEqualTo("app");
        paramService.updateParameter("APP", ParamServiceTest.channel("app2"));
        assertThat(name()).isEqualTo("app2");

        // Writes to the store for org "*" without going through ParamService, so the cache keeps
        // serving app2 until a check runs.
        paramStoreService.updateParamStore(new ParamModel("*", ParamServiceTest.CLASS, "APP", ParamServiceTest.channel("app3"), "tester", new Date()));
        assertThat(name()).isEqualTo("app2");
        awaitName("app3", paramService);
    }

    @Test
    void closingTheContextEndsItsCacheCheckThread() throws InterruptedException {
        // Counted first so that the threads of this test class's own context do not affect the
        // comparison.
        long before = cacheCheckThreads();
        SpringApplication.run(ParamApplication.class, "--ellazo.ocean.param.access-type=cache").close();
        // Polls up to 100 times 50 ms apart, about 5 seconds, because threads can end shortly
        // after close returns.
        for (int i = 0; i < 100 && cacheCheckThreads() > before; i++) {
            Thread.sleep(50);
        }
        assertThat(cacheCheckThreads()).isEqualTo(before);
    }

    private static long cacheCheckThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("param-cache-check-")).count();
    }

    private String name() {
        return paramService.getParameter(InboundChannelParam.class, "APP").getName();
    }

    static void awaitName(String name, ParamService paramService) throws InterruptedException {
        for (int i = 0; i < 100 && !name.equals(paramService.getParameter(InboundChannelParam.class, "APP").getName()); i++) {
            Thread.sleep(100);
        }
        assertThat(paramService.getParameter(InboundChannelParam.class, "APP").getName()).isEqualTo(name);
    }
}
