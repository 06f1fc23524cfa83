/*
 * Registers a Spring Batch step named oarcheExample0001Step whose only work is the step-scoped
 * OarcheExample0001Task bean.
 */
package org.ellazo.ocean.archetypes.octopus.batch.instances.steps.example0001;

import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <p>
 * 批量步骤示例0001的配置类
 * </p>
 *
 */
@Configuration
public class OarcheExample0001StepConfig {
    public static final String STEP_NAME = "oarcheExample0001Step";

    @Autowired
    private StepBuilderFactory stepBuilder;

    /**
     * The bean name and the step name both come from STEP_NAME, so one string identifies this step
     * in the context and in the job repository.
     */
    @Bean(STEP_NAME)
    protected Step oarcheExample0001Step(OarcheExample0001Task oarche0001Task) {
        return stepBuilder.get(STEP_NAME)
                .tasklet(oarche0001Task)
                .build();
    }

}
