/*
 * Turns on Spring Batch and scans the vitamins batch package for components. It also registers a
 * post-processor that adds each Job bean to the JobRegistry, which the operator and the
 * unknown-job check in BatchServiceImpl consult.
 */
package org.ellazo.ocean.vitamins.batch.config;

import org.springframework.batch.core.configuration.JobRegistry;
import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.batch.core.configuration.support.JobRegistryBeanPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 启用Spring Batch，并把应用的作业登记到作业注册表，供BatchService的作业操作器查找。
 */
@Configuration
@EnableBatchProcessing
@ComponentScan("org.ellazo.ocean.vitamins.batch")
public class BatchConfig {

    /**
     * Declared static so Spring can create this post-processor before the configuration instance,
     * letting it see the Job beans as they are created.
     */
    @Bean
    public static JobRegistryBeanPostProcessor jobRegistryBeanPostProcessor(JobRegistry jobRegistry) {
        JobRegistryBeanPostProcessor postProcessor = new JobRegistryBeanPostProcessor();
        postProcessor.setJobRegistry(jobRegistry);
        return postProcessor;
    }
}
