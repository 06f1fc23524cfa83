/*
 * Spring Boot context for the batch tests. It exposes one job with a single tasklet step, gives
 * jobs a thread pool, and holds two static flags that tests flip to make the step throw or keep
 * looping. The tasklet runs on a job thread while tests set the flags on their own thread, and
 * awaitStatus bridges the two by polling the service until an execution reaches the wanted status.
 */
package org.ellazo.ocean.skeletons.octopus.batch;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.concurrent.atomic.AtomicBoolean;

import org.ellazo.ocean.skeletons.octopus.batch.service.OctopusBatchService;
import org.ellazo.ocean.vitamins.batch.annotation.BatchJob;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.launch.support.RunIdIncrementer;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.task.TaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Test application: the configs come in through spring.factories, jobs run on a pool and the job
 * fails or keeps running while its flags say so. Every test class shares this one context.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
@Import(OctopusBatchTestApplication.TestJobConfig.class)
public class OctopusBatchTestApplication {

    /**
     * The system id and job name that the tests expect the service to report.
     */
    public static final String SYSTEM = "octopus";
    public static final String JOB = "testJob";
    /**
     * AtomicBoolean, so that a flag set on the test thread is seen by the job thread running the
     * tasklet.
     */
    public static final AtomicBoolean FAIL = new AtomicBoolean();
    public static final AtomicBoolean WAIT = new AtomicBoolean();

    /**
     * Named batchJobExecutor; because starts do not wait for the job to end, the tests poll with
     * awaitStatus.
     */
    @Bean
    public TaskExecutor batchJobExecutor() {
        return new ThreadPoolTaskExecutor();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, then asserts once more, so a
     * timeout fails and reports the actual status.
     */
    public static void awaitStatus(OctopusBatchService service, Long executionId, String status) throws InterruptedException {
        for (int i = 0; i < 200 && !status.equals(service.getJobExecution(SYSTEM, executionId).getStatus()); i++) {
            Thread.sleep(25);
        }
        assertThat(service.getJobExecution(SYSTEM, executionId).getStatus()).isEqualTo(status);
    }

    /**
     * Registers the job under JOB with the description "test job", which getJobInfos reports.
     */
    @BatchJob(name = JOB, desc = "test job")
    public static class TestJobConfig {
        @Autowired
        private JobBuilderFactory jobBuilder;
        @Autowired
        private StepBuilderFactory stepBuilder;

        @Bean
        public Job testJob() {
            // RunIdIncrementer lets startNextInstance create a fresh instance on every call.
            return jobBuilder.get(JOB).incrementer(new RunIdIncrementer())
                    .start(stepBuilder.get("testStep").tasklet((contribution, chunkContext) -> {
                        // FAIL is checked first, so the step fails when both flags are set.
                        if (FAIL.get()) {
                            throw new IllegalStateException("fail on purpose");
                        }
                        // CONTINUABLE makes the step call the tasklet again, so the run stays
                        // STARTED until it is stopped or WAIT is cleared; the sleep slows the
                        // loop.
                        if (WAIT.get()) {
                            Thread.sleep(20);
                            return RepeatStatus.CONTINUABLE;
                        }
                        // FINISHED on the first call ends the step after a single commit.
                        return RepeatStatus.FINISHED;
                    }).build())
                    .build();
        }
    }
}
