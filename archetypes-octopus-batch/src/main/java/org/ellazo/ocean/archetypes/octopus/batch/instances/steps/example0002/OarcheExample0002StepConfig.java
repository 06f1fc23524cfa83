/*
 * Registers step oarcheExample0002Step. Its tasklet is an OarcheBatchLoggingTask created inline
 * with a fixed test message, not taken from the context.
 */
package org.ellazo.ocean.archetypes.octopus.batch.instances.steps.example0002;

import org.ellazo.ocean.archetypes.octopus.batch.instances.steps.OarcheBatchLoggingTask;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <p>
 * 批量步骤示例0002的配置类
 * </p>
 *
 */
@Configuration
public class OarcheExample0002StepConfig {
    public static final String STEP_NAME = "oarcheExample0002Step";

    @Autowired
    private StepBuilderFactory stepBuilder;

    @Bean(STEP_NAME)
    protected Step oarcheExample0002Step() {
        // The tasklet is built with new, so it gets no injection and no step scope. It is created
        // once with this step bean and reused by every run of the step.
        return stepBuilder.get(STEP_NAME)
                .tasklet(new OarcheBatchLoggingTask("测试Spring Batch Java Config"))
                .build();
    }

}
