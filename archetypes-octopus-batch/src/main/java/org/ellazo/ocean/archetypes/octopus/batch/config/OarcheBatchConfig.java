/*
 * Supplies the executor that batch jobs run on and ties a thread pool's start and shutdown to the
 * Spring lifecycle. If threadPoolEnabled is true, the bean method builds a pool and stores it in
 * the shared field; otherwise it returns the field's SyncTaskExecutor, which runs each task on the
 * calling thread. start and stop act on that same field. The bean method has set the field by
 * then, because Spring creates beans before it starts lifecycle components.
 */
package org.ellazo.ocean.archetypes.octopus.batch.config;

import java.util.concurrent.atomic.AtomicBoolean;

import org.ellazo.ocean.skeletons.octopus.batch.constants.OctopusSkeletonBatchConstants;
import org.ellazo.ocean.vitamins.batch.support.BatchMDCTaskDecorator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.SmartLifecycle;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.SyncTaskExecutor;
import org.springframework.core.task.TaskExecutor;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.config.EnableIntegration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
@ComponentScan("org.ellazo.ocean.archetypes.octopus.batch")
@EnableIntegration
@IntegrationComponentScan
@EnableConfigurationProperties(OarcheBatchProperties.class)
public class OarcheBatchConfig implements SmartLifecycle {

    private static final Logger log = LoggerFactory.getLogger(OarcheBatchConfig.class);

    @Autowired
    private OarcheBatchProperties oarcheBatchProperties;

    private AtomicBoolean running = new AtomicBoolean(false);

    private TaskExecutor batchJobExecutor = new SyncTaskExecutor();

    @Bean(value = "batchJobExecutor")
    public TaskExecutor batchJobExecutor() {
        if (oarcheBatchProperties.getThreadPoolEnabled()) {
            ThreadPoolTaskExecutor jobExecutor = new ThreadPoolTaskExecutor();
            jobExecutor.setBeanName("batchJobExecutor");
            jobExecutor.setThreadNamePrefix("oarche-batch-task-");
            jobExecutor.setCorePoolSize(oarcheBatchProperties.getThreadPoolSize());
            jobExecutor.setWaitForTasksToCompleteOnShutdown(true);
            // With waitForTasksToCompleteOnShutdown, shutdown lets running and queued tasks
            // finish, and Long.MAX_VALUE makes that wait effectively unbounded.
            jobExecutor.setAwaitTerminationMillis(Long.MAX_VALUE);
            jobExecutor.setTaskDecorator(new BatchMDCTaskDecorator());
            batchJobExecutor = jobExecutor;
        }
        return batchJobExecutor;
    }

    @Override
    public void start() {
        // compareAndSet lets only the first start call initialize the pool; later calls see true
        // and do nothing, and stop resets the flag the same way.
        if (running.compareAndSet(false, true)) {
            if (batchJobExecutor != null && batchJobExecutor instanceof ThreadPoolTaskExecutor) {
                log.info("Starting oarcheBatchJobExecutor...");
                ((ThreadPoolTaskExecutor) batchJobExecutor).initialize();
            }
        }
    }

    @Override
    public void stop() {
        if (running.compareAndSet(true, false)) {
            if (batchJobExecutor != null && batchJobExecutor instanceof ThreadPoolTaskExecutor) {
                log.info("Stopping oarcheBatchJobExecutor...");
                ((ThreadPoolTaskExecutor) batchJobExecutor).shutdown();
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running.get();
    }

    @Override
    public int getPhase() {
        // Lifecycle beans stop in reverse phase order, so this phase decides whether the pool
        // shuts down before or after components in other phases, such as the inbound listeners.
        return OctopusSkeletonBatchConstants.PROCESS_PHASE;
    }

}
