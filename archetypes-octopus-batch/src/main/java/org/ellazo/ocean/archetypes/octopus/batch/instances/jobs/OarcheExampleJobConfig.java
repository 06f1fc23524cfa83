/*
 * Builds a Spring Batch job that runs two steps in order and registers it through the BatchJob
 * annotation. The job bean gets its incrementer and both steps by injection and chains them with
 * the injected builder factory.
 */
package org.ellazo.ocean.archetypes.octopus.batch.instances.jobs;

import org.ellazo.ocean.archetypes.octopus.batch.instances.steps.example0001.OarcheExample0001StepConfig;
import org.ellazo.ocean.archetypes.octopus.batch.instances.steps.example0002.OarcheExample0002StepConfig;
import org.ellazo.ocean.vitamins.batch.annotation.BatchJob;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;

/**
 * <p>
 * Oarche模块中样例批量作业Job的配置类.
 * </p>
 *
 */

@BatchJob(name = OarcheExampleJobConfig.JOB_NAME, desc = OarcheExampleJobConfig.JOB_DESC)
public class OarcheExampleJobConfig {
    /**
     * The name is used both by the annotation and by the builder, so the registered name and the
     * job's own name stay equal.
     */
    public static final String JOB_NAME = "oarcheExampleJob";
    public static final String JOB_DESC = "Oarche样例批量作业";

    @Autowired
    private JobBuilderFactory jobBuilder;

    /**
     * Each Qualifier picks a step bean by its step config's STEP_NAME constant. The listener is
     * created with new, so it is not a Spring-managed bean.
     */
    @Bean
    public Job oarcheExampleJob(OarcheExampleJobIncrementer oarcheExampleJobIncrementer,
                                @Qualifier(OarcheExample0001StepConfig.STEP_NAME) Step oarcheExample0001Step,
                                @Qualifier(OarcheExample0002StepConfig.STEP_NAME) Step oarcheExample0002Step) {
        // The incrementer gives each launch new parameters, so each launch is a new job instance.
        // Step 0002 runs only after step 0001 completes.
        return jobBuilder.get(JOB_NAME).incrementer(oarcheExampleJobIncrementer)
                .start(oarcheExample0001Step)
                .next(oarcheExample0002Step)
                .listener(new OarcheBatchJobListener())
                .build();

    }

}
