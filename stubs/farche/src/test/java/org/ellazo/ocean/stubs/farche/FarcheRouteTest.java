package org.ellazo.ocean.stubs.farche;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.ellazo.ocean.archetypes.octopus.batch.OarcheBatchApplication;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecution;
import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusBatchException;
import org.ellazo.ocean.skeletons.octopus.batch.service.OctopusBatchService;
import org.ellazo.ocean.stubs.farche.jobs.FarcheStubJobConfig;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * OarcheBatchApplication's farche route over RabbitMQ, answered by the stand-in. Both run in this
 * JVM; each leaves out the other's skeleton, whose registries are static.
 */
class FarcheRouteTest {

    private static final String JOB = FarcheStubJobConfig.JOB_NAME;
    private static ConfigurableApplicationContext farche;
    private static ConfigurableApplicationContext oarche;
    private static OctopusBatchService service;

    @BeforeAll
    static void start() {
        farche = new SpringApplicationBuilder(FarcheBatchStubApplication.class)
                .run("--spring.autoconfigure.exclude=org.ellazo.ocean.skeletons.octopus.batch.config.OctopusSkeletonBatchConfig");
        oarche = new SpringApplicationBuilder(OarcheBatchApplication.class)
                .run("--oproperty.batch.farche-client-rpc-media=amqp", "--spring.batch.job.enabled=false",
                        "--spring.autoconfigure.exclude=org.ellazo.ocean.skeletons.fish.batch.config.FishSkeletonBatchConfig");
        service = oarche.getBean(OctopusBatchService.class);
    }

    @AfterAll
    static void stop() {
        oarche.close();
        farche.close();
    }

    private OctopusBatchJobExecution await(Long executionId, String status) throws InterruptedException {
        OctopusBatchJobExecution execution = service.getJobExecution("farche", executionId);
        for (int i = 0; i < 200 && !status.equals(execution.getStatus()); i++) {
            Thread.sleep(25);
            execution = service.getJobExecution("farche", executionId);
        }
        assertThat(execution.getStatus()).isEqualTo(status);
        return execution;
    }

    private Long stopped(String parameters) throws InterruptedException {
        Long executionId = service.start("tester", "farche", JOB, "loops=1000," + parameters, true);
        await(executionId, "STARTED");
        assertThat(service.findRunningJobExecutions("farche", JOB)).extracting(OctopusBatchJobExecution::getId).containsExactly(executionId);
        assertThat(service.stop("tester", "farche", executionId)).isTrue();
        return await(executionId, "STOPPED").getId();
    }

    @Test
    void farcheRouteWorksThroughStandIn() throws Exception {
        assertThat(service.getJobInfos()).anySatisfy(info -> {
            assertThat(info.getSystemId()).isEqualTo("farche");
            assertThat(info.getJobName()).isEqualTo(JOB);
        });
        Long started = service.start("tester", "farche", JOB, "loops=2,run=route", false);
        OctopusBatchJobExecution execution = await(started, "COMPLETED");
        assertThat(execution.getJobParameters().getParameters().get("run").getParameter()).isEqualTo("route");
        assertThat(execution.getStepExecutions()).singleElement().satisfies(step -> assertThat(step.getCommitCount()).isEqualTo(2));
        Long instanceId = execution.getJobInstance().getInstanceId();
        assertThat(service.getJobExecutions("farche", instanceId)).extracting(OctopusBatchJobExecution::getId).containsExactly(started);
        assertThat(service.getJobInstances("farche", JOB, 0, 10).getJobInstances()).hasSize(1);
        assertThat(service.getJobExecutionsByJobName("farche", JOB, 0, 10).getJobTotalSize()).isEqualTo(1);
        await(service.startNextInstance("tester", "farche", JOB, true), "COMPLETED");

        Long restartable = stopped("stop=1");
        Long restarted = service.restart("tester", "farche", restartable);
        assertThat(service.stop("tester", "farche", await(restarted, "STARTED").getId())).isTrue();
        await(restarted, "STOPPED");
        Long restartedByName = service.restartByJobName("tester", "farche", JOB);
        assertThat(service.stop("tester", "farche", await(restartedByName, "STARTED").getId())).isTrue();
        await(restartedByName, "STOPPED");
        assertThat(service.abandon("tester", "farche", stopped("abandon=1")).getStatus()).isEqualTo("ABANDONED");

        assertThatThrownBy(() -> service.restart("tester", "farche", 987654L))
                .isInstanceOfSatisfying(OctopusBatchException.class, e -> {
                    assertThat(e.getRespCode()).isEqualTo(BatchRespCodeEnum.FAILURE.getRespCode());
                    assertThat(e.getRespDesc()).startsWith(BatchRespCodeEnum.BAD_REQUEST.getRespCode() + ":");
                });
    }
}
