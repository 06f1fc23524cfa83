/*
 * Gives the "octopus" batch system a client by handing each call to an injected BatchService. Most
 * methods pass their arguments and the service's result straight through. The two paged listings
 * instead build a wrapper that pairs one page from the service with a total count fetched by a
 * separate call. Every method uses the injected field, so instances must be built by the Spring
 * container.
 */
package org.ellazo.ocean.skeletons.octopus.batch.systems;

import java.util.List;
import java.util.Set;

import org.ellazo.ocean.vitamins.batch.service.BatchService;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecution;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecutions;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInfo;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstance;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstances;
import org.ellazo.ocean.vitamins.batch.service.model.BatchStepExecution;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Octopusバッチアプリケーションクライアント。
 *
 */
@Component
public class OctopusBatchClient extends AbstractBatchClient {

    /**
     * Filled in by Spring after construction; an instance made with new leaves this null and any
     * method call throws NullPointerException.
     */
    @Autowired
    private BatchService batchService;

    @Override
    public String getSystemId() {
        // Fixed identifier returned on every call, with no service lookup.
        return "octopus";
    }

    @Override
    public List<BatchJobInfo> getJobInfos() {
        return batchService.getJobInfos();
    }

    @Override
    public BatchJobInstances getJobInstances(String jobName, int start, int count) {

        // Built from two independent service calls: the total count for the whole job name, and
        // the slice chosen by start and count, so a caller can page by moving start while keeping
        // the total.
        BatchJobInstances batchJobInstances = new BatchJobInstances();

        batchJobInstances.setJobInstancesSize(batchService.getJobInstanceCount(jobName));

        batchJobInstances.setJobInstances(batchService.getJobInstances(jobName, start, count));

        return batchJobInstances;
    }

    @Override
    public BatchJobExecution getJobExecution(Long executionId) {
        return batchService.getJobExecution(executionId);
    }

    @Override
    public BatchStepExecution getStepExecution(Long jobExecutionId, Long stepExecutionId) {
        return batchService.getStepExecution(jobExecutionId, stepExecutionId);
    }

    @Override
    public BatchJobInstance getJobInstance(Long instanceId) {
        return batchService.getJobInstance(instanceId);
    }

    @Override
    public List<BatchJobExecution> getJobExecutions(Long instanceId) {
        return batchService.getJobExecutions(instanceId);
    }

    @Override
    public BatchJobExecutions getJobExecutionsByJobName(String jobName, int start, int count) {
        BatchJobExecutions batchJobExecutions = new BatchJobExecutions();

        // As in getJobInstances, the total is taken from getJobInstanceCount for the job name,
        // while the page itself is a list of executions.
        batchJobExecutions.setJobTotalSize(batchService.getJobInstanceCount(jobName));

        batchJobExecutions.setJobExecutions(batchService.getJobExecutionsByJobName(jobName, start, count));

        return batchJobExecutions;
    }

    @Override
    public Set<BatchJobExecution> findRunningJobExecutions(String jobName) {
        return batchService.findRunningJobExecutions(jobName);
    }

    @Override
    public Long start(String operateUser, String jobName, String parameters, Boolean checkLastJob) {
        // Operator name and checkLastJob flag go unchanged to the service, and its execution ID is
        // returned as is.
        return batchService.start(operateUser, jobName, parameters, checkLastJob);
    }

    @Override
    public Long restart(String operateUser, long executionId) {
        return batchService.restart(operateUser, executionId);
    }

    @Override
    public Long restartByJobName(String operateUser, String jobName) {
        return batchService.restartByJobName(operateUser, jobName);
    }

    @Override
    public boolean stop(String operateUser, long executionId) {
        return batchService.stop(operateUser, executionId);
    }

    @Override
    public BatchJobExecution abandon(String operateUser, long jobExecutionId) {
        return batchService.abandon(operateUser, jobExecutionId);
    }

    @Override
    public Long startNextInstance(String operateUser, String jobName, Boolean checkLastJob) {
        return batchService.startNextInstance(operateUser, jobName, checkLastJob);
    }
}
