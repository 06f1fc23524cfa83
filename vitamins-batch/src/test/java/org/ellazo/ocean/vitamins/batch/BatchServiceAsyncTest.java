/*
 * Runs the service with a batchJobExecutor pool, so launches return while the job is still
 * running, and polls for status changes. It checks that the job runs on a pool thread carrying the
 * caller's traceId and that a checked launch is refused while another runs. It also checks that
 * stop, restart and abandon move the execution through STOPPED, COMPLETED and ABANDONED. Setting
 * BatchTestApplication.WAIT keeps the job from finishing until it is cleared.
 */
package org.ellazo.ocean.vitamins.batch;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;
import org.ellazo.ocean.vitamins.batch.service.BatchService;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecution;
import org.ellazo.ocean.vitamins.batch.support.BatchMDCTaskDecorator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.core.task.TaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * spring.batch.job.enabled=false keeps Spring Boot from running jobs at startup, so only the
 * test's own launches create executions.
 */
@SpringBootTest(classes = {BatchTestApplication.class, BatchServiceAsyncTest.ExecutorConfig.class},
        properties = "spring.batch.job.enabled=false")
class BatchServiceAsyncTest {

    private static final String JOB = BatchTestApplication.JOB_NAME;

    /**
     * Not annotated, so the vitamins batch component scan of this package does not pick it up.
     */
    static class ExecutorConfig {
        /**
         * The bean name matches the qualifier that BatchServiceImpl injects; the MDC decorator
         * carries the test thread's traceId onto the pool thread.
         */
        @Bean
        public TaskExecutor batchJobExecutor() {
            ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
            executor.setThreadNamePrefix("test-batch-");
            executor.setTaskDecorator(new BatchMDCTaskDecorator());
            return executor;
        }
    }

    @Autowired
    private BatchService batchService;

    @AfterEach
    void reset() {
        // Clearing WAIT lets a job left waiting by a failed assertion finish; the MDC is cleared
        // so the traceId does not reach later tests on this thread.
        BatchTestApplication.WAIT.set(false);
        MDC.clear();
    }

    /** On the caller's thread the start would not return while WAIT is set; the timeout ends it. */
    @Test
    @Timeout(30)
    void runsOnExecutorWithCallerMdcRefusesWhileRunningStopsRestartsAndAbandons() throws Exception {
        // The recorded thread and traceId are reset so the assertions below see only this run's
        // values.
        BatchTestApplication.WAIT.set(true);
        BatchTestApplication.LAST_THREAD.set(null);
        BatchTestApplication.LAST_TRACE_ID.set(null);
        MDC.put("traceId", "trace-1");
        // Passes false, so this launch is never refused; with the executor the call returns at
        // once.
        Long running = batchService.start("tester", JOB, "run=async", false);
        awaitStatus(running, "STARTED");
        // The job may record its thread slightly after the status turns STARTED, so this polls for
        // up to 200 × 25 ms, about 5 s.
        for (int i = 0; i < 200 && BatchTestApplication.LAST_THREAD.get() == null; i++) {
            Thread.sleep(25);
        }
        assertThat(BatchTestApplication.LAST_THREAD.get()).startsWith("test-batch-");
        assertThat(BatchTestApplication.LAST_TRACE_ID.get()).isEqualTo("trace-1");

        // The still-running execution makes the checked launch fail with FAILURE before the
        // incrementer is used, so no new instance appears.
        assertThatThrownBy(() -> batchService.startNextInstance("tester", JOB, true))
                .isInstanceOfSatisfying(BatchException.class, e -> assertThat(e.getRespCode()).isEqualTo(BatchRespCodeEnum.FAILURE.getRespCode()));
        assertThat(batchService.findRunningJobExecutions(JOB)).extracting(BatchJobExecution::getId).containsExactly(running);

        // stop returns once the request is sent; the status reaches STOPPED only after the job
        // sees it, hence the wait.
        assertThat(batchService.stop("tester", running)).isTrue();
        awaitStatus(running, "STOPPED");
        // WAIT is cleared before the restart so the restarted run can complete.
        BatchTestApplication.WAIT.set(false);
        Long restarted = batchService.restart("tester", running);
        awaitStatus(restarted, "COMPLETED");

        BatchTestApplication.WAIT.set(true);
        // The checked launch passes now because the latest execution of the latest instance has
        // completed.
        Long toAbandon = batchService.start("tester", JOB, "run=abandon", true);
        awaitStatus(toAbandon, "STARTED");
        batchService.stop("tester", toAbandon);
        awaitStatus(toAbandon, "STOPPED");
        // The abandon is done on a STOPPED execution, since the operator refuses one that is still
        // running.
        assertThat(batchService.abandon("tester", toAbandon).getStatus()).isEqualTo("ABANDONED");
    }

    private void awaitStatus(Long executionId, String status) throws InterruptedException {
        // Re-reads the execution every 25 ms for up to about 5 s; the assertion after the loop
        // reports the last status seen on a timeout.
        for (int i = 0; i < 200 && !status.equals(batchService.getJobExecution(executionId).getStatus()); i++) {
            Thread.sleep(25);
        }
        assertThat(batchService.getJobExecution(executionId).getStatus()).isEqualTo(status);
    }
}
