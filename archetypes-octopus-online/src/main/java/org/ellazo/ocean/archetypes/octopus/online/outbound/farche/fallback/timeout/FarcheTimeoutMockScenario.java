/*
 * Declares the timeout mock scenario for system id "FCONSTANT". The timeout processor appends its
 * name constant "Timeout" to build its request name.
 */
package org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.timeout;

import org.ellazo.ocean.skeletons.octopus.online.outbound.OctopusOutboundMockScenario;
import org.springframework.stereotype.Component;

@Component
public class FarcheTimeoutMockScenario implements OctopusOutboundMockScenario {

    public static final String MOCK_SCENARIO = "Timeout";

    @Override
    public String getSystemId() {
        return "FCONSTANT";
    }

    @Override
    public String getScenarioName() {
        return MOCK_SCENARIO;
    }

    @Override
    public String getScenarioDesc() {
        return "超时场景";
    }

}
