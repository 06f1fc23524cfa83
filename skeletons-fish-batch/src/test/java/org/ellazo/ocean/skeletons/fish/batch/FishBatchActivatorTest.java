/*
 * Drives the fish batch endpoints end to end. A Spring Boot context with one tasklet job,
 * fishTestJob, receives requests through the explore and operate message channels, and the tests
 * check the response codes, descriptions and job states that come back. Static FAIL and WAIT flags
 * steer the tasklet, and reset restores them and the journal switch after each test. Jobs are
 * observed asynchronously, so the tests poll with await until an execution reaches a status. The
 * send, operate and start helpers build and route requests, while success and assertResponse check
 * the codes.
 */
package org.ellazo.ocean.skeletons.fish.batch;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.concurrent.atomic.AtomicBoolean;

import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.constants.FishSkeletonBatchApiIntegrationConstants;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.*;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInfo;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.*;
import org.ellazo.ocean.skeletons.fish.batch.config.FishSkeletonBatchProperties;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.ellazo.ocean.vitamins.batch.annotation.BatchJob;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.launch.support.RunIdIncrementer;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.core.task.TaskExecutor;
import org.springframework.integration.core.MessagingTemplate;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.support.GenericMessage;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Every request goes over the real fish channels; all tests share one context, because the
 * activators' handler map is static.
 */
@ExtendWith(OutputCaptureExtension.class)
@SpringBootTest(classes = FishBatchActivatorTest.TestApplication.class, properties = "spring.batch.job.enabled=false")
class FishBatchActivatorTest {

    private static final String JOB = "fishTestJob";
    /**
     * These hold the codes in the string form getRespCode returns, so they compare directly with
     * response codes.
     */
    private static final String SUCCESS = BatchRespCodeEnum.SUCCESS.getRespCode();
    private static final String BAD_REQUEST = BatchRespCodeEnum.BAD_REQUEST.getRespCode();
    /**
     * The tasklet reads this flag on the job's thread, hence AtomicBoolean; when it is set, the
     * step throws and the execution ends FAILED.
     */
    private static final AtomicBoolean FAIL = new AtomicBoolean();
    /**
     * When set, each tasklet call sleeps 20 ms and returns CONTINUABLE, so the step keeps
     * repeating until it is stopped or the flag clears.
     */
    private static final AtomicBoolean WAIT = new AtomicBoolean();

    /**
     * A minimal Boot application made of auto-configuration plus the test job.
     * spring.batch.job.enabled=false in the test properties keeps Boot from launching jobs at
     * startup.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import(TestJobConfig.class)
    static class TestApplication {
        /**
         * Runs each task on a new thread whose name starts with test-batch-. The tests then poll
         * status with await rather than expecting a finished job from start.
         */
        @Bean
        public TaskExecutor batchJobExecutor() {
            return new SimpleAsyncTaskExecutor("test-batch-");
        }
    }

    /**
     * This name and desc are what the job info queries return; one test expects the description
     * fish test job.
     */
    @BatchJob(name = JOB, desc = "fish test job")
    static class TestJobConfig {
        @Bean
        public Job fishTestJob(JobBuilderFactory jobBuilder, StepBuilderFactory stepBuilder) {
            // RunIdIncrementer gives start-next-instance a new run.id each time, so every such
            // start opens a new job instance.
            return jobBuilder.get(JOB).incrementer(new RunIdIncrementer())
                    .start(stepBuilder.get("testStep").tasklet((contribution, chunkContext) -> {
                        // FAIL is checked before WAIT, so with both set the step fails at once.
                        if (FAIL.get()) {
                            throw new IllegalStateException("fail on purpose");
                        }
                        if (WAIT.get()) {
                            Thread.sleep(20);
                            return RepeatStatus.CONTINUABLE;
                        }
                        return RepeatStatus.FINISHED;
                    }).build()).build();
        }
    }

    /** No handler serves this request type. */
    static class UnhandledRequest extends FishBatchExploreRequest<FishBatchGetJobInfosResponse> {
    }

    /**
     * The channels are looked up by the API constants' names, and send chooses between them by
     * request type.
     */
    @Autowired
    @Qualifier(FishSkeletonBatchApiIntegrationConstants.EXPLORE_CHANNEL_NAME)
    private MessageChannel exploreChannel;
    @Autowired
    @Qualifier(FishSkeletonBatchApiIntegrationConstants.OPERATE_CHANNEL_NAME)
    private MessageChannel operateChannel;
    @Autowired
    private FishBatchService fishBatchService;
    /**
     * The journal test changes this, and reset turns journaling back on.
     */
    @Autowired
    private FishSkeletonBatchProperties properties;

    /**
     * Runs after each test because the context and the static flags are shared. A test that fails
     * midway with WAIT set would otherwise leave later jobs looping.
     */
    @AfterEach
    void reset() {
        FAIL.set(false);
        WAIT.set(false);
        properties.setJournalEnabled(true);
    }

    @Test
    void exploresJobInfosInstancesAndExecutions() throws Exception {
        // The job list must include fishTestJob. Then one run with parameters run=explore is
        // started without checkLastJob and awaited until COMPLETED.
        assertThat(success(send(new FishBatchGetJobInfosRequest())).getJobInfos()).extracting(FishBatchJobInfo::getJobName).contains(JOB);
        Long id = success(start("run=explore", false)).getJobExecutionId();
        FishBatchJobExecution execution = await(id, "COMPLETED");
        // The raw parameter string comes back split into a parameter named run with value explore.
        assertThat(execution.getJobParameters().getParameters().get("run").getParameter()).isEqualTo("explore");

        FishBatchGetStepExecutionRequest stepRequest = new FishBatchGetStepExecutionRequest();
        stepRequest.setJobExecutionId(id);
        // The step execution is looked up with both ids taken from the completed execution, and
        // the job's only step is testStep.
        stepRequest.setStepExecutionId(execution.getStepExecutions().iterator().next().getId());
        assertThat(success(send(stepRequest)).getStepExecution().getStepName()).isEqualTo("testStep");

        // Instance queries use getInstanceId, not getId.
        Long instanceId = execution.getJobInstance().getInstanceId();
        FishBatchGetJobInstanceRequest instanceRequest = new FishBatchGetJobInstanceRequest();
        instanceRequest.setInstanceId(instanceId);
        assertThat(success(send(instanceRequest)).getJobInstance().getJobName()).isEqualTo(JOB);
        FishBatchGetJobExecutionsRequest executionsRequest = new FishBatchGetJobExecutionsRequest();
        executionsRequest.setInstanceId(instanceId);
        // No other start in this class uses run=explore, so its instance has exactly this one
        // execution.
        assertThat(success(send(executionsRequest)).getJobExecutions()).extracting(FishBatchJobExecution::getId).containsExactly(id);

        FishBatchGetJobInstancesRequest instancesRequest = new FishBatchGetJobInstancesRequest();
        instancesRequest.setJobName(JOB);
        // This asks for a one-item page. The list size is 1, but getJobInstancesSize must equal
        // the job's full count, which grows with other tests' runs, so it is compared with the
        // service rather than with a fixed number.
        instancesRequest.setCount(1);
        FishBatchGetJobInstancesResponse instances = success(send(instancesRequest));
        assertThat(instances.getJobInstances()).hasSize(1);
        assertThat(instances.getJobInstancesSize()).isEqualTo(fishBatchService.getJobInstanceCount(JOB));
        FishBatchGetJobExecutionsByJobNameRequest byNameRequest = new FishBatchGetJobExecutionsByJobNameRequest();
        byNameRequest.setJobName(JOB);
        byNameRequest.setJobCount(1);
        FishBatchGetJobExecutionsByJobNameResponse byName = success(send(byNameRequest));
        // With jobCount 1, the page holds only the execution just started. The total size is then
        // asserted equal to the instance count from the previous query.
        assertThat(byName.getJobExecutions()).extracting(FishBatchJobExecution::getId).containsExactly(id);
        assertThat(byName.getJobTotalSize()).isEqualTo(instances.getJobInstancesSize());

        // farche sends the same responses as JSON
        ObjectMapper mapper = new ObjectMapper();
        // This is a round trip: serialize, read back into the response class, serialize again.
        // Equal text means no field is lost or altered through Jackson.
        String json = mapper.writeValueAsString(getExecution(id));
        assertThat(mapper.writeValueAsString(mapper.readValue(json, FishBatchGetJobExecutionResponse.class))).isEqualTo(json);
    }

    @Test
    void startsStopsRestartsAndAbandons() throws Exception {
        // WAIT keeps the first execution running, so the running lookup, the refusal and the stop
        // all have something to act on.
        WAIT.set(true);
        Long running = success(start("run=operate", false)).getJobExecutionId();
        await(running, "STARTED");
        FishBatchGetRunningJobExecutionsRequest runningRequest = new FishBatchGetRunningJobExecutionsRequest();
        runningRequest.setJobName(JOB);
        assertThat(success(send(runningRequest)).getJobExecutions()).extracting(FishBatchJobExecution::getId).containsExactly(running);
        // a BatchException answers its own code and description
        FishBatchStartResponse refused = start("run=refused", true);
        assertThat(refused.getRespCode()).isEqualTo(BatchRespCodeEnum.FAILURE.getRespCode());
        assertThat(refused.getRespDesc()).isEqualTo("作业" + JOB + "的上次执行" + running + "仍在运行");

        // Stop answers true at once, but the status reaches STOPPED only later, hence await.
        assertThat(success(send(operate(new FishBatchStopRequest(), running))).getStopped()).isTrue();
        await(running, "STOPPED");
        WAIT.set(false);
        // Restarting the stopped execution with WAIT now off yields a new execution id, which must
        // complete.
        await(success(send(operate(new FishBatchRestartRequest(), running))).getJobExecutionId(), "COMPLETED");

        FAIL.set(true);
        // Start-next-instance needs no execution id, so operate gets null; with FAIL set, the new
        // instance fails.
        FishBatchStartNextInstanceRequest next = operate(new FishBatchStartNextInstanceRequest(), null);
        next.setJobName(JOB);
        FishBatchJobExecution failed = await(success(send(next)).getJobExecutionId(), "FAILED");
        FAIL.set(false);
        FishBatchRestartByJobNameRequest byName = operate(new FishBatchRestartByJobNameRequest(), null);
        byName.setJobName(JOB);
        FishBatchJobExecution restarted = await(success(send(byName)).getJobExecutionId(), "COMPLETED");
        // Restart by job name resumes the failed instance rather than creating a new one, so both
        // executions must share the same job instance.
        assertThat(restarted.getJobInstance()).isEqualTo(failed.getJobInstance());

        FAIL.set(true);
        Long toAbandon = success(start("run=abandon", false)).getJobExecutionId();
        await(toAbandon, "FAILED");
        // A FAILED execution can be abandoned, and the returned execution already shows ABANDONED.
        assertThat(success(send(operate(new FishBatchAbandonRequest(), toAbandon))).getJobExecution().getStatus()).isEqualTo("ABANDONED");
    }

    @Test
    void findsJobInfoAndMarksExecutionFailedSoItRestarts() throws Exception {
        // The desc from @BatchJob must reach the job info found by name.
        assertThat(fishBatchService.getJobInfoByJobName(JOB).getJobDescrition()).isEqualTo("fish test job");
        Long id = success(start("run=markFailed", false)).getJobExecutionId();
        await(id, "COMPLETED");
        // This calls the service directly, not through a channel. await then confirms the stored
        // status is FAILED, and the restart that follows must produce a new COMPLETED execution,
        // which Spring Batch refuses for a COMPLETED one.
        fishBatchService.updateJobFailedByJobExecutionId("tester", id);
        await(id, "FAILED");
        await(success(send(operate(new FishBatchRestartRequest(), id))).getJobExecutionId(), "COMPLETED");
    }

    @Test
    void answersBadRequestsAndSystemErrors() {
        // An explore request with no execution id set.
        assertResponse(send(new FishBatchGetJobExecutionRequest()), BAD_REQUEST, "JobExecutionId不能为空");
        FishBatchStopRequest noOperator = new FishBatchStopRequest();
        // The id is set and the operator is absent, so the operator check is what answers.
        noOperator.setJobExecutionId(1L);
        assertResponse(send(noOperator), BAD_REQUEST, "批量操作人不能为空");
        // operate sets the operator but passes a null id, which isolates the id check for each
        // id-based request.
        for (FishBatchOperateRequest<?> request : new FishBatchOperateRequest<?>[] {new FishBatchStopRequest(), new FishBatchRestartRequest(), new FishBatchAbandonRequest()}) {
            assertResponse(send(operate(request, null)), BAD_REQUEST, "JobExecutionId不能为空");
        }
        // These requests carry an operator but no job name.
        for (FishBatchOperateRequest<?> request : new FishBatchOperateRequest<?>[] {new FishBatchStartRequest(), new FishBatchStartNextInstanceRequest()}) {
            assertResponse(send(operate(request, null)), BAD_REQUEST, "JobName不能为空");
        }
        // An unknown id answers BAD_REQUEST with the id in the description.
        assertResponse(getExecution(987654L), BAD_REQUEST, "No JobExecution found for id: [987654]");
        // A request type with no handler answers SYSTEM_ERROR with the generic description.
        assertResponse(send(new UnhandledRequest()), BatchRespCodeEnum.SYSTEM_ERROR.getRespCode(), "System Error");
    }

    @Test
    void journalsRequestsAndOutcomesToTheLogWhenEnabled(CapturedOutput output) {
        // Sends one explore request that succeeds and one operate request that fails on a null id.
        // Each must log one line with the request's toString and one line naming the request, the
        // handler and the response code.
        send(new FishBatchGetJobInfosRequest());
        send(operate(new FishBatchStopRequest(), null));
        assertThat(output.getOut()).contains("fish batch explore journal, request:FishBatchGetJobInfosRequest(",
                "fish batch explore journal, request:FishBatchGetJobInfosRequest, handler:FishBatchGetJobInfosHandler, respCode:" + SUCCESS,
                "fish batch operate journal, request:FishBatchStopRequest(",
                "fish batch operate journal, request:FishBatchStopRequest, handler:FishBatchStopHandler, respCode:" + BAD_REQUEST);

        properties.setJournalEnabled(false);
        // Only output after this offset is checked, so lines from the enabled phase do not count.
        int logged = output.getOut().length();
        send(new FishBatchGetJobInfosRequest());
        send(operate(new FishBatchStopRequest(), null));
        assertThat(output.getOut().substring(logged)).doesNotContain("journal");
    }

    @Test
    void programStartsWithTheFishChannels() {
        // Runs the real application class in a separate context, which try-with-resources closes;
        // job auto-launch is off, as in the test context.
        try (ConfigurableApplicationContext program = SpringApplication.run(FishSkeletonBatchApplication.class, "--spring.batch.job.enabled=false")) {
            MessageChannel channel = program.getBean(FishSkeletonBatchApiIntegrationConstants.EXPLORE_CHANNEL_NAME, MessageChannel.class);
            // A job infos request sent on that context's explore channel must succeed.
            success((FishBatchResponse) new MessagingTemplate().sendAndReceive(channel, new GenericMessage<>(new FishBatchGetJobInfosRequest())).getPayload());
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends FishBatchResponse> T send(FishBatchRequest<T> request) {
        // Routes by type: any FishBatchOperateRequest goes to the operate channel, and everything
        // else, including UnhandledRequest, goes to explore.
        MessageChannel channel = request instanceof FishBatchOperateRequest ? operateChannel : exploreChannel;
        // sendAndReceive blocks for the reply, and the cast is unchecked because the payload
        // carries no static type.
        return (T) new MessagingTemplate().sendAndReceive(channel, new GenericMessage<>(request)).getPayload();
    }

    /**
     * Sets operator tester and the given id, which may be null, and returns the same request with
     * its concrete type so further setters can follow.
     */
    private <T extends FishBatchOperateResponse, R extends FishBatchOperateRequest<T>> R operate(R request, Long jobExecutionId) {
        request.setOperator("tester");
        request.setJobExecutionId(jobExecutionId);
        return request;
    }

    /**
     * Every start uses fishTestJob and operator tester; parameters is the raw string, such as
     * run=explore.
     */
    private FishBatchStartResponse start(String parameters, boolean checkLastJob) {
        FishBatchStartRequest request = operate(new FishBatchStartRequest(), null);
        request.setJobName(JOB);
        request.setParameters(parameters);
        request.setCheckLastJob(checkLastJob);
        return send(request);
    }

    private FishBatchGetJobExecutionResponse getExecution(Long id) {
        FishBatchGetJobExecutionRequest request = new FishBatchGetJobExecutionRequest();
        request.setExecutionId(id);
        return send(request);
    }

    private FishBatchJobExecution await(Long id, String status) throws InterruptedException {
        // Polls up to 400 times with 25 ms sleeps, about 10 s, until the status matches. Each poll
        // goes through success, so an error response fails the test at once.
        for (int i = 0; i < 400 && !status.equals(success(getExecution(id)).getJobExecution().getStatus()); i++) {
            Thread.sleep(25);
        }
        // Fetches once more after the loop, so a timeout ends in a status mismatch that shows the
        // last status.
        FishBatchJobExecution execution = getExecution(id).getJobExecution();
        assertThat(execution.getStatus()).isEqualTo(status);
        return execution;
    }

    private static <T extends FishBatchResponse> T success(T response) {
        // A successful response must carry SUCCESS and a null description.
        assertResponse(response, SUCCESS, null);
        return response;
    }

    private static void assertResponse(FishBatchResponse response, String respCode, String respDesc) {
        assertThat(response.getRespCode()).isEqualTo(respCode);
        assertThat(response.getRespDesc()).isEqualTo(respDesc);
    }
}
