/*
 * Integration tests that drive the batch centre both through OctopusBatchService and through the
 * explore and operate channels. Each channel send records its request and its reply, so that the
 * recorded OctopusBatchCompletedEvents can be matched against them in order. Jobs finish
 * asynchronously, so every check of a job's state first polls with awaitStatus. The static FAIL
 * and WAIT flags steer the shared test job and are cleared after each test.
 */
package org.ellazo.ocean.skeletons.octopus.batch;

import static org.assertj.core.api.Assertions.assertThat;
import static org.ellazo.ocean.skeletons.octopus.batch.OctopusBatchTestApplication.JOB;
import static org.ellazo.ocean.skeletons.octopus.batch.OctopusBatchTestApplication.SYSTEM;
import static org.ellazo.ocean.skeletons.octopus.batch.OctopusBatchTestApplication.awaitStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.OctopusBatchResponse;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobExecutionRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobExecutionsRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetJobInstanceRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.explore.OctopusBatchGetRunningJobExecutionsRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecution;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchStepExecution;
import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchStopRequest;
import org.ellazo.ocean.skeletons.octopus.batch.event.OctopusBatchCompletedEvent;
import org.ellazo.ocean.skeletons.octopus.batch.service.OctopusBatchService;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.integration.core.MessagingTemplate;
import org.springframework.messaging.MessageChannel;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;

@SpringBootTest(classes = OctopusBatchTestApplication.class)
@RecordApplicationEvents
class OctopusBatchCentreTest {

    @Autowired
    private OctopusBatchService service;
    /**
     * The qualifiers select the two input channels that the activator listens on.
     */
    @Autowired
    @Qualifier("octopusSkeletonBatchExploreChannel")
    private MessageChannel explore;
    @Autowired
    @Qualifier("octopusSkeletonBatchOperateChannel")
    private MessageChannel operate;
    @Autowired
    private ApplicationEvents events;

    /**
     * sent and received are parallel lists: entry i of each belongs to the same send, and JUnit's
     * per-method instances start both empty in every test.
     */
    private final List<Object> sent = new ArrayList<>();
    private final List<Object> received = new ArrayList<>();

    /**
     * The flags are static and the context is shared, so a flag left set would make the next
     * test's job fail or never finish.
     */
    @AfterEach
    void reset() {
        OctopusBatchTestApplication.FAIL.set(false);
        OctopusBatchTestApplication.WAIT.set(false);
    }

    @SuppressWarnings("unchecked")
    private <T extends OctopusBatchResponse> T send(MessageChannel channel, OctopusBatchRequest<T> request, String systemId) {
        // systemId is set on the request itself; null is allowed, and one test expects
        // SYSTEM_ERROR for it.
        request.setSystemId(systemId);
        // convertSendAndReceive blocks until the reply arrives, and the activator's return value
        // is cast to the caller's response type.
        T response = (T) new MessagingTemplate(channel).convertSendAndReceive(request, Object.class);
        // Recorded only after the reply, so a send that throws leaves both lists unchanged.
        sent.add(request);
        received.add(response);
        return response;
    }

    /**
     * Either argument may be null, so that validation and handler rejections can be exercised.
     */
    private static OctopusBatchStopRequest stop(String operator, Long jobExecutionId) {
        OctopusBatchStopRequest request = new OctopusBatchStopRequest();
        request.setOperator(operator);
        request.setJobExecutionId(jobExecutionId);
        return request;
    }

    @Test
    void listsSystemsAndJobsStartsAndExplores() throws Exception {
        // Only the test system is registered, so the list of system ids has exactly one entry.
        assertThat(service.getSystemIds()).containsExactly(SYSTEM);
        assertThat(service.getJobInfos()).anySatisfy(info -> {
            assertThat(info.getSystemId()).isEqualTo(SYSTEM);
            assertThat(info.getJobName()).isEqualTo(JOB);
            assertThat(info.getJobDescrition()).isEqualTo("test job");
        });

        Long first = service.start("tester", SYSTEM, JOB, "k=v", true);
        // start returns before the job ends, so wait for COMPLETED before reading its details.
        awaitStatus(service, first, "COMPLETED");
        OctopusBatchJobExecution execution = service.getJobExecution(SYSTEM, first);
        // The start argument "k=v" becomes the parameter k with the value "v".
        assertThat(execution.getJobParameters().getParameters().get("k").getParameter()).isEqualTo("v");
        // The job has a single step, so the first step execution is the only one.
        OctopusBatchStepExecution step = execution.getStepExecutions().iterator().next();
        assertThat(step.getStepName()).isEqualTo("testStep");
        // One commit, because the tasklet returns FINISHED on its first call when no flag is set.
        assertThat(service.getStepExecution(SYSTEM, first, step.getId()).getCommitCount()).isEqualTo(1);
        // The service looks instances up by instanceId, not by id.
        Long instanceId = execution.getJobInstance().getInstanceId();
        assertThat(service.getJobInstance(SYSTEM, instanceId).getJobName()).isEqualTo(JOB);
        assertThat(service.getJobExecutions(SYSTEM, instanceId)).extracting(OctopusBatchJobExecution::getId).containsExactly(first);

        // The job's RunIdIncrementer gives each startNextInstance call a new instance, so at least
        // two now exist.
        Long next = service.startNextInstance("tester", SYSTEM, JOB, true);
        awaitStatus(service, next, "COMPLETED");
        // Page 0 of size 1 holds one instance, while the total is at least two, since the shared
        // context may already hold more.
        assertThat(service.getJobInstances(SYSTEM, JOB, 0, 1)).satisfies(page -> {
            assertThat(page.getJobInstances()).hasSize(1);
            assertThat(page.getJobInstancesSize()).isGreaterThanOrEqualTo(2);
        });
        // Newest executions come first, so page 0 of size 1 holds only the run just started.
        assertThat(service.getJobExecutionsByJobName(SYSTEM, JOB, 0, 1)).satisfies(page -> {
            assertThat(page.getJobExecutions()).extracting(OctopusBatchJobExecution::getId).containsExactly(next);
            assertThat(page.getJobTotalSize()).isGreaterThanOrEqualTo(2);
        });
    }

    @Test
    void stopsRestartsAndAbandons() throws Exception {
        // While WAIT is set, the tasklet returns CONTINUABLE every 20 ms, which keeps the
        // execution STARTED until it is stopped.
        OctopusBatchTestApplication.WAIT.set(true);
        Long running = service.start("tester", SYSTEM, JOB, "run=stop", false);
        awaitStatus(service, running, "STARTED");
        // Expects exactly this execution, which relies on no other run of this job being left
        // running.
        assertThat(service.findRunningJobExecutions(SYSTEM, JOB)).extracting(OctopusBatchJobExecution::getId).containsExactly(running);
        assertThat(service.stop("tester", SYSTEM, running)).isTrue();
        awaitStatus(service, running, "STOPPED");
        // Cleared before the restart so that the restarted run finishes with COMPLETED.
        OctopusBatchTestApplication.WAIT.set(false);
        // restart returns the id of a new execution, and that id is polled instead of the stopped
        // one.
        awaitStatus(service, service.restart("tester", SYSTEM, running), "COMPLETED");

        // FAIL makes the tasklet throw, so the run ends FAILED.
        OctopusBatchTestApplication.FAIL.set(true);
        Long failed = service.start("tester", SYSTEM, JOB, "run=fail", false);
        awaitStatus(service, failed, "FAILED");
        OctopusBatchTestApplication.FAIL.set(false);
        // Restarts by job name alone; the assertion below checks that it reuses the failed run's
        // instance.
        Long restarted = service.restartByJobName("tester", SYSTEM, JOB);
        awaitStatus(service, restarted, "COMPLETED");
        assertThat(service.getJobExecution(SYSTEM, restarted).getJobInstance())
                .isEqualTo(service.getJobExecution(SYSTEM, failed).getJobInstance());

        // Kept running, then stopped, so that it can be abandoned; abandon returns the execution
        // with status ABANDONED.
        OctopusBatchTestApplication.WAIT.set(true);
        Long toAbandon = service.start("tester", SYSTEM, JOB, "run=abandon", false);
        awaitStatus(service, toAbandon, "STARTED");
        service.stop("tester", SYSTEM, toAbandon);
        awaitStatus(service, toAbandon, "STOPPED");
        assertThat(service.abandon("tester", SYSTEM, toAbandon).getStatus()).isEqualTo("ABANDONED");
    }

    @Test
    @SuppressWarnings("rawtypes")
    void exploreAndStopRequestsAnswerOnTheirChannelsAndPublishEvents() throws Exception {
        // A completed run, used by the execution and instance queries below.
        Long done = service.start("tester", SYSTEM, JOB, "run=channel", false);
        awaitStatus(service, done, "COMPLETED");
        // A second run, kept alive for the running-executions query and the stop request.
        OctopusBatchTestApplication.WAIT.set(true);
        Long running = service.start("tester", SYSTEM, JOB, "run=channelStop", false);
        awaitStatus(service, running, "STARTED");

        OctopusBatchGetJobExecutionRequest execution = new OctopusBatchGetJobExecutionRequest();
        execution.setExecutionId(done);
        // Each send goes through the activator and is recorded for the event checks at the end.
        OctopusBatchJobExecution jobExecution = send(explore, execution, SYSTEM).getJobExecution();
        assertThat(jobExecution.getStepExecutions()).hasSize(1);
        Long instanceId = jobExecution.getJobInstance().getInstanceId();
        OctopusBatchGetJobExecutionsRequest executions = new OctopusBatchGetJobExecutionsRequest();
        executions.setInstanceId(instanceId);
        assertThat(send(explore, executions, SYSTEM).getJobExecutions()).extracting(OctopusBatchJobExecution::getId).containsExactly(done);
        OctopusBatchGetJobInstanceRequest instance = new OctopusBatchGetJobInstanceRequest();
        instance.setInstanceId(instanceId);
        assertThat(send(explore, instance, SYSTEM).getJobInstance().getJobName()).isEqualTo(JOB);
        OctopusBatchGetRunningJobExecutionsRequest runnings = new OctopusBatchGetRunningJobExecutionsRequest();
        runnings.setJobName(JOB);
        // Only the WAIT run is listed; the completed run is not running.
        assertThat(send(explore, runnings, SYSTEM).getJobExecutions()).extracting(OctopusBatchJobExecution::getId).containsExactly(running);
        // The stop goes through the operate channel and is recorded like the explore requests.
        assertThat(send(operate, stop("tester", running), SYSTEM).getStopped()).isTrue();
        awaitStatus(service, running, "STOPPED");
        // Called on the service directly, so it is not recorded, and the exact event match below
        // depends on service calls publishing no completed event.
        service.abandon("tester", SYSTEM, running);

        // Every channel reply here reads SUCCESS, which the activator fills in when a handler
        // leaves the code unset.
        assertThat(received).extracting("respCode").containsOnly(BatchRespCodeEnum.SUCCESS.getRespCode());
        List<OctopusBatchCompletedEvent> published = events.stream(OctopusBatchCompletedEvent.class).collect(Collectors.toList());
        // The events must match the sent requests one for one and in send order, and the same
        // holds for the responses.
        assertThat(published).extracting(OctopusBatchCompletedEvent::getRequest).containsExactlyElementsOf(sent);
        assertThat(published).extracting(OctopusBatchCompletedEvent::getResponse).containsExactlyElementsOf(received);
        assertThat(published).allSatisfy(event -> {
            // The program instance name of the test context is "octopus-test".
            assertThat(event.getInstanceId()).isEqualTo("octopus-test");
            // The response time is never earlier than the request time.
            assertThat(event.getRequestTime()).isBeforeOrEqualTo(event.getResponseTime());
        });
    }

    @Test
    void rejectedAndFailedRequestsAnswerTheirCodes() throws Exception {
        String badRequest = BatchRespCodeEnum.BAD_REQUEST.getRespCode();
        OctopusBatchGetJobInstanceRequest unknownSystem = new OctopusBatchGetJobInstanceRequest();
        unknownSystem.setInstanceId(1L);
        // An unknown systemId is answered BAD_REQUEST with the id in the message.
        assertThat(send(explore, unknownSystem, "nowhere")).extracting("respCode", "respDesc").containsExactly(badRequest, "无效systemId:nowhere");
        // jobExecutionId has no constraint, so a null id passes validation and is rejected
        // afterwards with BAD_REQUEST.
        assertThat(send(operate, stop("tester", null), SYSTEM)).extracting("respCode", "respDesc").containsExactly(badRequest, "JobExecutionId不能为空");

        // validation failures answer before the handler and publish no event
        assertThat(send(explore, new OctopusBatchGetJobExecutionRequest(), SYSTEM)).extracting("respCode", "respDesc").containsExactly(badRequest, "JobExecutionId不能为空");
        // A missing operator fails @NotEmpty on the operate request.
        assertThat(send(operate, stop(null, 1L), SYSTEM)).extracting("respCode", "respDesc").containsExactly(badRequest, "批量操作人不能为空");
        // Two events, because only the unknown-system request and the null-id stop request got
        // past validation.
        assertThat(events.stream(OctopusBatchCompletedEvent.class)).hasSize(2);

        Long done = service.start("tester", SYSTEM, JOB, "run=notRunning", false);
        awaitStatus(service, done, "COMPLETED");
        // Stopping an execution that has already completed is answered FAILURE, not BAD_REQUEST.
        assertThat(send(operate, stop("tester", done), SYSTEM).getRespCode()).isEqualTo(BatchRespCodeEnum.FAILURE.getRespCode());
        OctopusBatchGetRunningJobExecutionsRequest noSystem = new OctopusBatchGetRunningJobExecutionsRequest();
        noSystem.setJobName(JOB);
        // A null systemId is treated as an unexpected error, not a bad request, and is answered
        // SYSTEM_ERROR.
        assertThat(send(explore, noSystem, null).getRespCode()).isEqualTo(BatchRespCodeEnum.SYSTEM_ERROR.getRespCode());
    }

    @Test
    void programStartsWithTheCentreChannels() {
        // Boots OctopusSkeletonBatchApplication in a second context, closed by try-with-resources,
        // to check that it wires the explore channel by itself.
        try (ConfigurableApplicationContext program = SpringApplication.run(OctopusSkeletonBatchApplication.class)) {
            OctopusBatchGetJobInstanceRequest request = new OctopusBatchGetJobInstanceRequest();
            request.setInstanceId(1L);
            // The send goes to the second context's channel, yet the reply is still recorded in
            // this test's lists.
            assertThat(send(program.getBean("octopusSkeletonBatchExploreChannel", MessageChannel.class), request, "nowhere"))
                    .extracting("respCode", "respDesc").containsExactly(BatchRespCodeEnum.BAD_REQUEST.getRespCode(), "无效systemId:nowhere");
        }
    }
}
