package org.ellazo.ocean.skeletons.octopus.online.inbound;

/**
 * 上游降级场景
 *
 */
public interface OctopusInboundFallbackScenario {
    /**
     * 场景名称
     *
     * @return 场景名称
     */
    String getScenarioName();

    /**
     * 场景描述
     *
     * @return 场景描述
     */
    String getScenarioDesc();
}
