/*
 * Spring Boot test application with one single-step job whose tasklet records, on each call, the
 * thread name and MDC traceId into static fields, and whose outcome is steered by two static
 * flags. FAIL makes the step throw, WAIT keeps it repeating in 20 ms turns until cleared, and with
 * both clear it finishes on the first call. The fields are JVM-wide statics, so a flag stays set
 * across runs until a test clears it.
 */
package org.ellazo.ocean.vitamins.batch;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ellazo.ocean.vitamins.batch.annotation.BatchJob;
import org.slf4j.MDC;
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

/**
 * Test application: the vitamins batch config comes in through spring.factories, the job below
 * fails or keeps running while its flags say so.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
@Import(BatchTestApplication.TestJobConfig.class)
public class BatchTestApplication {

    /**
     * Shared by the annotation and the job builder so both use the same name.
     */
    public static final String JOB_NAME = "testJob";
    /**
     * Checked before WAIT, so with both set the step throws rather than loops.
     */
    public static final AtomicBoolean FAIL = new AtomicBoolean();
    public static final AtomicBoolean WAIT = new AtomicBoolean();
    public static final AtomicReference<String> LAST_THREAD = new AtomicReference<>();
    /**
     * Stays null when the MDC has no traceId entry on the tasklet's thread.
     */
    public static final AtomicReference<String> LAST_TRACE_ID = new AtomicReference<>();

    @BatchJob(name = JOB_NAME, desc = "test job")
    public static class TestJobConfig {
        @Autowired
        private JobBuilderFactory jobBuilder;
        @Autowired
        private StepBuilderFactory stepBuilder;

        @Bean
        public Job testJob() {
            // RunIdIncrementer adds a fresh run.id parameter per launch, so the same job can be
            // launched again as a new instance.
            return jobBuilder.get(JOB_NAME).incrementer(new RunIdIncrementer())
                    .start(stepBuilder.get("testStep").tasklet((contribution, chunkContext) -> {
                        // Recorded before the FAIL check so a failing run still leaves its thread
                        // and traceId; while WAIT loops, each call overwrites them.
                        LAST_TRACE_ID.set(MDC.get("traceId"));
                        LAST_THREAD.set(Thread.currentThread().getName());
                        if (FAIL.get()) {
                            throw new IllegalStateException("fail on purpose");
                        }
                        if (WAIT.get()) {
                            Thread.sleep(20);
                            // CONTINUABLE makes Spring Batch call the tasklet again; the sleep
                            // spaces those calls.
                            return RepeatStatus.CONTINUABLE;
                        }
                        return RepeatStatus.FINISHED;
                    }).build())
                    .build();
        }
    }
}
