/*
 * Exercises BatchService against BatchTestApplication without a batchJobExecutor, so each launch
 * runs on the test thread and returns after the job has finished. The tests cover job listing,
 * readback of parameters and steps, instance paging, restarts by id and by job name, and the
 * BAD_REQUEST mapping. BatchTestApplication.FAIL makes the job fail while set and is cleared after
 * each test.
 */
package org.ellazo.ocean.vitamins.batch;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.List;

import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;
import org.ellazo.ocean.vitamins.batch.service.BatchService;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecution;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstance;
import org.ellazo.ocean.vitamins.batch.service.model.BatchStepExecution;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * No executor configuration is included, so the launcher stays synchronous.
 */
@SpringBootTest(classes = BatchTestApplication.class, properties = "spring.batch.job.enabled=false")
class BatchServiceTest {

    private static final String JOB = BatchTestApplication.JOB_NAME;

    @Autowired
    private BatchService batchService;

    @AfterEach
    void reset() {
        // Clearing FAIL keeps a failing test from making later jobs fail.
        BatchTestApplication.FAIL.set(false);
    }

    @Test
    void listsBatchJobInfos() {
        assertThat(batchService.getJobInfos())
                .anySatisfy(info -> {
                    assertThat(info.getJobName()).isEqualTo(JOB);
                    assertThat(info.getJobDescrition()).isEqualTo("test job");
                });
    }

    @Test
    void startsWithParametersOnCallerThreadAndReadsBack() {
        // The running check passes because every earlier launch in this context ran synchronously
        // and has already ended.
        Long executionId = batchService.start("tester", JOB, "k=v,k2=v2", true);

        // The job recorded the test thread's name, which shows that the default launcher ran it
        // synchronously.
        assertThat(BatchTestApplication.LAST_THREAD.get()).isEqualTo(Thread.currentThread().getName());
        BatchJobExecution execution = batchService.getJobExecution(executionId);
        assertThat(execution.getStatus()).isEqualTo("COMPLETED");
        assertThat(execution.getExitStatus()).isEqualTo("COMPLETED");
        assertThat(execution.getJobParameters().getParameters().get("k").getParameter()).isEqualTo("v");
        // A value given without a type suffix is stored as a STRING parameter.
        assertThat(execution.getJobParameters().getParameters().get("k2").getParameterType()).isEqualTo("STRING");
        BatchStepExecution step = execution.getStepExecutions().iterator().next();
        assertThat(step.getStepName()).isEqualTo("testStep");
        assertThat(step.getStatus()).isEqualTo("COMPLETED");
        assertThat(step.getCommitCount()).isEqualTo(1);
        // Looking the step up through both ids leads back to the same job execution.
        assertThat(batchService.getStepExecution(executionId, step.getId()).getJobExecutionId()).isEqualTo(executionId);

        // The instance is fetched by the instanceId of the converted execution.
        BatchJobInstance instance = batchService.getJobInstance(execution.getJobInstance().getInstanceId());
        assertThat(instance.getJobName()).isEqualTo(JOB);
        assertThat(batchService.getJobExecutions(instance.getInstanceId())).extracting(BatchJobExecution::getId).containsExactly(executionId);
    }

    @Test
    void startsNextInstancesAndPagesByInstance() {
        // The first call skips the running check and the second enables it; the second passes
        // because the first has already finished.
        Long first = batchService.startNextInstance("tester", JOB, false);
        Long second = batchService.startNextInstance("tester", JOB, true);
        assertThat(second).isNotEqualTo(first);

        // Other tests share the same repository, so only a lower bound on the total holds.
        int total = batchService.getJobInstanceCount(JOB);
        List<BatchJobInstance> page = batchService.getJobInstances(JOB, 0, 1);
        assertThat(page).hasSize(1);
        assertThat(total).isGreaterThanOrEqualTo(2);
        // Two instances with one execution each, newest instance first, so second comes before
        // first.
        assertThat(batchService.getJobExecutionsByJobName(JOB, 0, 2)).extracting(BatchJobExecution::getId).containsExactly(second, first);
        // Nothing is still running, since synchronous launches return only after the job ends.
        assertThat(batchService.findRunningJobExecutions(JOB)).isEmpty();
    }

    @Test
    void restartsFailedExecutionByIdAndLatestByJobName() {
        BatchTestApplication.FAIL.set(true);
        Long failed = batchService.start("tester", JOB, "run=restart", false);
        assertThat(batchService.getJobExecution(failed).getStatus()).isEqualTo("FAILED");
        // The restart creates a new execution of the same instance, which fails again while FAIL
        // is set.
        Long failedAgain = batchService.restart("tester", failed);
        assertThat(batchService.getJobExecution(failedAgain).getStatus()).isEqualTo("FAILED");

        BatchTestApplication.FAIL.set(false);
        // The assertion below checks that the newest failed instance chosen is the run=restart
        // one.
        Long restarted = batchService.restartByJobName("tester", JOB);
        BatchJobExecution execution = batchService.getJobExecution(restarted);
        assertThat(execution.getStatus()).isEqualTo("COMPLETED");
        assertThat(execution.getJobInstance().getId()).isEqualTo(batchService.getJobExecution(failed).getJobInstance().getId());
        // That instance has now completed, so the operator refuses another restart and the result
        // is FAILURE.
        assertThatThrownBy(() -> batchService.restart("tester", restarted))
                .isInstanceOfSatisfying(BatchException.class, e -> assertThat(e.getRespCode()).isEqualTo(BatchRespCodeEnum.FAILURE.getRespCode()));
    }

    @Test
    void unknownJobOrExecutionIsBadRequest() {
        String badRequest = BatchRespCodeEnum.BAD_REQUEST.getRespCode();
        // An unknown name for start is rejected by the operator's registry lookup.
        assertThatThrownBy(() -> batchService.start("tester", "noSuchJob", "k=v", false))
                .isInstanceOfSatisfying(BatchException.class, e -> assertThat(e.getRespCode()).isEqualTo(badRequest));
        // Rejected by the existence check in getJobInstanceCount.
        assertThatThrownBy(() -> batchService.getJobInstances("noSuchJob", 0, 10))
                .isInstanceOfSatisfying(BatchException.class, e -> assertThat(e.getRespCode()).isEqualTo(badRequest));
        // Unknown execution or instance ids reach BAD_REQUEST through the mapping of
        // NoSuchJobExecutionException or NoSuchJobInstanceException.
        assertThatThrownBy(() -> batchService.getJobExecution(987654L))
                .isInstanceOfSatisfying(BatchException.class, e -> assertThat(e.getRespCode()).isEqualTo(badRequest));
        assertThatThrownBy(() -> batchService.restart("tester", 987654L))
                .isInstanceOfSatisfying(BatchException.class, e -> assertThat(e.getRespCode()).isEqualTo(badRequest));
        assertThatThrownBy(() -> batchService.getJobExecutions(987654L))
                .isInstanceOfSatisfying(BatchException.class, e -> assertThat(e.getRespCode()).isEqualTo(badRequest));
    }
}
