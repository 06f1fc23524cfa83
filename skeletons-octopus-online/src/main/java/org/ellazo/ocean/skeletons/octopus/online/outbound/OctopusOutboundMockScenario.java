package org.ellazo.ocean.skeletons.octopus.online.outbound;

/**
 * 外发模拟场景
 *
 */
public interface OctopusOutboundMockScenario {
    /**
     * 系统ID
     *
     * @return 系统ID
     */
    String getSystemId();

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
