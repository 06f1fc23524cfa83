/*
 * Boots the Oarche batch application and drives the octopus batch skeleton three ways: through its
 * service, through the in-process operate and explore channels, and over AMQP. A helper wait job
 * keeps repeating its single tasklet while the static WAIT flag is set. This lets a test hold an
 * execution in STARTED, stop it, and then restart or abandon it. The await helper polls an
 * execution until it reaches a status, and stoppedWaitJob wraps start, check, stop and flag
 * release into one sequence. The tests cover both system IDs, journal rows for operate requests,
 * and replies over AMQP.
 */
package org.ellazo.ocean.archetypes.octopus.batch;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ellazo.ocean.archetypes.octopus.batch.api.support.OarcheBatchApiObjectMapper;
import org.ellazo.ocean.archetypes.octopus.batch.instances.jobs.OarcheExampleJobConfig;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheBatchJournalEntity;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheBatchJournalRepository;
import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchResponse;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobExecutionRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobExecutionResponse;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecution;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchStepExecution;
import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchStopRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchStopResponse;
import org.ellazo.ocean.skeletons.octopus.batch.service.OctopusBatchService;
import org.ellazo.ocean.vitamins.batch.annotation.BatchJob;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.Jackson2JsonMessageConverter;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.annotation.Bean;
import org.springframework.integration.core.MessagingTemplate;
import org.springframework.messaging.MessageChannel;

/**
 * One context for all tests (the skeletons keep their registries in static fields), with the
 * AMQP server side and the job thread pool on.
 */
@ExtendWith(OutputCaptureExtension.class)
@SpringBootTest(classes = OarcheBatchApplication.class, properties = {
        "oproperty.batch.server-rpc-media=amqp", "oproperty.batch.thread-pool-enabled=true"})
class OarcheBatchApplicationTest {

    // Name of the example job registered by OarcheExampleJobConfig, which runs two steps according
    // to the step names asserted below.
    private static final String EXAMPLE = OarcheExampleJobConfig.JOB_NAME;
    private static final String WAIT_JOB = "oarcheWaitJob";
    // Shared by the test thread and the job thread. While it is true, the wait step returns
    // CONTINUABLE and the execution stays running.
    private static final AtomicBoolean WAIT = new AtomicBoolean();
    // Thread that last ran the wait step. It is cleared before each start, so a non-null value
    // proves that run's step body has executed at least once.
    private static final AtomicReference<String> WAIT_THREAD = new AtomicReference<>();

    // Batch job used only by these tests. Its one step repeats in 20 ms passes while WAIT holds,
    // giving the stop tests an execution that stays running for as long as needed.
    @BatchJob(name = WAIT_JOB, desc = "runs while WAIT is set")
    static class WaitJobConfig {
        @Autowired
        private JobBuilderFactory jobBuilder;
        @Autowired
        private StepBuilderFactory stepBuilder;

        @Bean
        public Job oarcheWaitJob() {
            // Each pass records its thread name, so a test can check which pool ran the step.
            return jobBuilder.get(WAIT_JOB).start(stepBuilder.get("oarcheWaitStep").tasklet((contribution, chunkContext) -> {
                WAIT_THREAD.set(Thread.currentThread().getName());
                Thread.sleep(20);
                // CONTINUABLE makes Spring Batch call the tasklet again. FINISHED ends the only
                // step and with it the job.
                return WAIT.get() ? RepeatStatus.CONTINUABLE : RepeatStatus.FINISHED;
            }).build()).build();
        }
    }

    @Autowired
    private OctopusBatchService service;
    @Autowired
    private OarcheBatchJournalRepository journalRepository;
    // In-process channel for operate requests such as stop. The journal test sends through it and
    // expects one journal row.
    @Autowired
    @Qualifier("octopusSkeletonBatchOperateChannel")
    private MessageChannel operate;
    // Channel for read-only explore requests. It is used to show that they add no journal row.
    @Autowired
    @Qualifier("octopusSkeletonBatchExploreChannel")
    private MessageChannel explore;
    // Broker connection on which the AMQP test builds its own RabbitTemplate, acting as an outside
    // client.
    @Autowired
    private ConnectionFactory connectionFactory;

    // Runs after every test so a failed test cannot leave a wait job looping into the next one.
    @AfterEach
    void reset() {
        WAIT.set(false);
    }

    // Polls every 25 ms, up to 200 times (about 5 seconds), until the execution reaches the wanted
    // status. The final assertion then fails with the last status seen if it never got there.
    private OctopusBatchJobExecution await(String systemId, Long executionId, String status) throws InterruptedException {
        OctopusBatchJobExecution execution = service.getJobExecution(systemId, executionId);
        for (int i = 0; i < 200 && !status.equals(execution.getStatus()); i++) {
            Thread.sleep(25);
            execution = service.getJobExecution(systemId, executionId);
        }
        assertThat(execution.getStatus()).isEqualTo(status);
        return execution;
    }

    // Starts the wait job with the given parameters and proves it is inside its step. It then
    // stops the job, waits for STOPPED and releases the flag. Returns the stopped execution's ID
    // so the caller can restart or abandon it.
    private Long stoppedWaitJob(String systemId, String parameters) throws InterruptedException {
        // Set before the start so the very first tasklet pass already returns CONTINUABLE.
        WAIT.set(true);
        // Cleared so the loop below ends only once this run's step has executed.
        WAIT_THREAD.set(null);
        Long executionId = service.start("tester", systemId, WAIT_JOB, parameters, true);
        await(systemId, executionId, "STARTED");
        // An execution can report STARTED before its step body runs. Waiting for the thread name
        // makes sure the step is looping before stop is sent.
        for (int i = 0; i < 200 && WAIT_THREAD.get() == null; i++) {
            Thread.sleep(25);
        }
        // the step has run once and is still running
        assertThat(service.getJobExecution(systemId, executionId).getStepExecutions()).singleElement()
                .satisfies(step -> assertThat(step.getEndTime()).isNull());
        // Only this execution may be running, so every earlier wait run must already have ended.
        assertThat(service.findRunningJobExecutions(systemId, WAIT_JOB)).extracting(OctopusBatchJobExecution::getId).containsExactly(executionId);
        assertThat(service.stop("tester", systemId, executionId)).isTrue();
        await(systemId, executionId, "STOPPED");
        // Cleared only after STOPPED is reached, so a later restart of this execution finishes
        // after a single pass.
        WAIT.set(false);
        return executionId;
    }

    // Depends on the example job having run at application start. Its log lines must appear in the
    // captured output. The last execution in the list, which reduce((a, b) -> b) keeps, must be
    // COMPLETED with a yyyyMMddHHmmss parameter.
    @Test
    void runsExampleJobAtStartAndListsSystemsAndJobs(CapturedOutput output) {
        assertThat(output.getOut()).contains("批量参数时间:", "测试Spring Batch Java Config");
        OctopusBatchJobExecution startup = service.getJobExecutionsByJobName("octopus", EXAMPLE, 0, 100).getJobExecutions()
                .stream().reduce((a, b) -> b).get();
        assertThat(startup.getStatus()).isEqualTo("COMPLETED");
        assertThat(startup.getJobParameters().getParameters()).containsKey("yyyyMMddHHmmss");
        // The application must serve exactly these two system IDs.
        assertThat(service.getSystemIds()).containsExactlyInAnyOrder("octopus", "farche");
        assertThat(service.getJobInfos()).anySatisfy(info -> {
            assertThat(info.getJobName()).isEqualTo(EXAMPLE);
            assertThat(info.getJobDescrition()).isEqualTo(OarcheExampleJobConfig.JOB_DESC);
            assertThat(info.getSystemId()).isIn("octopus", "farche");
        });
    }

    // Runs the full lifecycle once per system ID. It starts and explores the example job, starts
    // its next instance, then stops, restarts, restarts by name, and finally abandons the wait
    // job.
    @Test
    void operatesAndExploresOnBothSystems() throws Exception {
        for (String systemId : new String[] {"octopus", "farche"}) {
            // Parameters differ per loop pass. The check below that this instance holds only this
            // execution depends on that.
            Long started = service.start("tester", systemId, EXAMPLE, "run=" + systemId, false);
            OctopusBatchJobExecution execution = await(systemId, started, "COMPLETED");
            assertThat(execution.getJobParameters().getParameters().get("run").getParameter()).isEqualTo(systemId);
            assertThat(execution.getStepExecutions()).extracting(OctopusBatchStepExecution::getStepName)
                    .containsExactly("oarcheExample0001Step", "oarcheExample0002Step");
            OctopusBatchStepExecution step = execution.getStepExecutions().iterator().next();
            assertThat(service.getStepExecution(systemId, started, step.getId()).getStatus()).isEqualTo("COMPLETED");
            Long instanceId = execution.getJobInstance().getInstanceId();
            assertThat(service.getJobInstance(systemId, instanceId).getJobName()).isEqualTo(EXAMPLE);
            assertThat(service.getJobExecutions(systemId, instanceId)).extracting(OctopusBatchJobExecution::getId).containsExactly(started);
            assertThat(service.getJobInstances(systemId, EXAMPLE, 0, 1).getJobInstances()).hasSize(1);
            // With page size 1, these totals still have to count beyond the single returned row,
            // and execution and instance totals must agree.
            assertThat(service.getJobExecutionsByJobName(systemId, EXAMPLE, 0, 1).getJobTotalSize())
                    .isEqualTo(service.getJobInstances(systemId, EXAMPLE, 0, 1).getJobInstancesSize()).isGreaterThan(1);
            await(systemId, service.startNextInstance("tester", systemId, EXAMPLE, true), "COMPLETED");

            Long stopped = stoppedWaitJob(systemId, "stop=" + systemId);
            // The wait step ran on the job thread pool switched on by the test properties, whose
            // thread names share this prefix.
            assertThat(WAIT_THREAD.get()).startsWith("oarche-batch-task-");
            // WAIT is already false, so the restarted step finishes in one pass and the restart
            // reaches COMPLETED.
            await(systemId, service.restart("tester", systemId, stopped), "COMPLETED");
            Long stoppedAgain = stoppedWaitJob(systemId, "restartByName=" + systemId);
            // Restarting by job name must reuse the stopped instance, which then holds two
            // executions: the stopped one and the restart.
            await(systemId, service.restartByJobName("tester", systemId, WAIT_JOB), "COMPLETED");
            assertThat(service.getJobExecutions(systemId, service.getJobExecution(systemId, stoppedAgain).getJobInstance().getInstanceId()))
                    .hasSize(2);
            Long abandoned = stoppedWaitJob(systemId, "abandon=" + systemId);
            // abandon answers with the execution itself, now in ABANDONED.
            assertThat(service.abandon("tester", systemId, abandoned).getStatus()).isEqualTo("ABANDONED");
        }
    }

    // A stop sent through the operate channel must add exactly one journal row carrying the
    // request's details. An explore request sent later through the explore channel must add none.
    @Test
    void journalsOperateRequestsOnly() throws Exception {
        // The job has to be running when the stop arrives, so WAIT is set before starting it.
        WAIT.set(true);
        Long executionId = service.start("tester", "octopus", WAIT_JOB, "journal=1", false);
        await("octopus", executionId, "STARTED");
        // Counted after the start, so only rows from the channel requests below are measured.
        long journaled = journalRepository.count();
        OctopusBatchStopRequest stop = new OctopusBatchStopRequest();
        stop.setSystemId("octopus");
        stop.setOperator("operator-1");
        stop.setJobName(WAIT_JOB);
        stop.setJobExecutionId(executionId);
        // Blocks until the operate flow replies. Object.class leaves the reply unconverted so it
        // can be cast to the stop response.
        OctopusBatchStopResponse response = (OctopusBatchStopResponse) new MessagingTemplate(operate).convertSendAndReceive(stop, Object.class);
        assertThat(response.getStopped()).isTrue();
        List<OarcheBatchJournalEntity> rows = journalRepository.findAll();
        assertThat(rows).hasSize((int) journaled + 1);
        OarcheBatchJournalEntity row = rows.get(rows.size() - 1);
        assertThat(row.getInstanceId()).isEqualTo("oarche-batch-1");
        // The operator comes from the request, not from the "tester" used to start the job.
        assertThat(row.getOperator()).isEqualTo("operator-1");
        // The request type is journaled by its fully qualified class name.
        assertThat(row.getRequestName()).isEqualTo(OctopusBatchStopRequest.class.getName());
        assertThat(row.getSystemId()).isEqualTo("octopus");
        assertThat(row.getJobName()).isEqualTo(WAIT_JOB);
        assertThat(row.getJobExecutionId()).isEqualTo(executionId);
        // SUCCESS goes with the true stopped flag asserted above.
        assertThat(row.getRespCode()).isEqualTo(BatchRespCodeEnum.SUCCESS.getRespCode());
        assertThat(row.getRequestTime()).isNotNull();
        assertThat(row.getResponseTime()).isNotNull();

        // Waits for STOPPED so the explore reply below has a settled status.
        await("octopus", executionId, "STOPPED");
        OctopusBatchGetJobExecutionRequest explore = new OctopusBatchGetJobExecutionRequest();
        explore.setSystemId("octopus");
        explore.setExecutionId(executionId);
        assertThat(((OctopusBatchGetJobExecutionResponse) new MessagingTemplate(this.explore).convertSendAndReceive(explore, Object.class))
                .getJobExecution().getStatus()).isEqualTo("STOPPED");
        // The count has not changed since the stop row, so the explore request was not journaled.
        assertThat(journalRepository.count()).isEqualTo(journaled + 1);
    }

    // Acts as an AMQP client. It uses the same mapper as the server side, sends JSON to the
    // oarche.batch exchange with explore and operate routing keys, and waits up to 10 seconds for
    // each reply.
    @Test
    void answersRequestsOverAmqp() throws Exception {
        RabbitTemplate rabbitTemplate = new RabbitTemplate(connectionFactory);
        rabbitTemplate.setMessageConverter(new Jackson2JsonMessageConverter(new OarcheBatchApiObjectMapper()));
        rabbitTemplate.setReplyTimeout(10000);
        Long executionId = service.start("tester", "octopus", EXAMPLE, "amqp=1", false);
        await("octopus", executionId, "COMPLETED");

        OctopusBatchGetJobExecutionRequest explore = new OctopusBatchGetJobExecutionRequest();
        // The execution was started under octopus but is fetched with system ID farche, and it is
        // still found as COMPLETED.
        explore.setSystemId("farche");
        explore.setExecutionId(executionId);
        OctopusBatchGetJobExecutionResponse exploreResponse = (OctopusBatchGetJobExecutionResponse) rabbitTemplate
                .convertSendAndReceive("oarche.batch", "oarche.batch.explore", explore);
        assertThat(exploreResponse.getJobExecution().getStatus()).isEqualTo("COMPLETED");

        // The execution is already COMPLETED, so stopping it cannot succeed. The reply is still a
        // stop response, and it carries the FAILURE code.
        OctopusBatchStopRequest stop = new OctopusBatchStopRequest();
        stop.setSystemId("octopus");
        stop.setOperator("operator-2");
        stop.setJobExecutionId(executionId);
        OctopusBatchResponse stopResponse = (OctopusBatchResponse) rabbitTemplate.convertSendAndReceive("oarche.batch", "oarche.batch.operate", stop);
        assertThat(stopResponse).isInstanceOf(OctopusBatchStopResponse.class);
        assertThat(stopResponse.getRespCode()).isEqualTo(BatchRespCodeEnum.FAILURE.getRespCode());
    }
}
