/*
 * Declares the success mock scenario for system id "FCONSTANT". The success processor reuses its
 * scenario name constant to suffix its own request name.
 */
package org.ellazo.ocean.archetypes.octopus.online.outbound.farche.fallback.success;

import org.ellazo.ocean.skeletons.octopus.online.outbound.OctopusOutboundMockScenario;
import org.springframework.stereotype.Component;

@Component
public class FarcheSuccessMockScenario implements OctopusOutboundMockScenario {

    public static final String MOCK_SCENARIO = "Success";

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
        return "成功场景";
    }

}
