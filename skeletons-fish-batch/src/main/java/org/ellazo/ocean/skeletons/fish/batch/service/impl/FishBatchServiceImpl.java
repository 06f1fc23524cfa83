/*
 * Implements FishBatchService by delegating each operation and query to BatchService and
 * converting the returned vitamins models into fish API models through private copy helpers.
 * Start, next-instance start, both restarts, stop and the instance count return BatchService's
 * value unchanged. The other queries go through the info, execution, instance or step converters,
 * and jobExecutionConvert in turn uses the parameter, instance and step converters. JobExplorer
 * and JobRepository are used only by updateJobFailedByJobExecutionId, which loads an execution
 * directly, rewrites its status and saves it. The three injected beans are the only state.
 */
package org.ellazo.ocean.skeletons.fish.batch.service.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInfo;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInstance;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobParameter;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobParameters;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchStepExecution;
import org.ellazo.ocean.skeletons.fish.batch.exception.FishBatchException;
import org.ellazo.ocean.skeletons.fish.batch.service.FishBatchService;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.service.BatchService;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecution;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInfo;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstance;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobParameter;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobParameters;
import org.ellazo.ocean.vitamins.batch.service.model.BatchStepExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * FishBatchService实现：委托BatchService，并把其模型转换为Fish模型
 */
@Service
public class FishBatchServiceImpl implements FishBatchService {
    private static final Logger log = LoggerFactory.getLogger(FishBatchServiceImpl.class);

    @Autowired
    private BatchService batchService;

    @Autowired
    private JobExplorer jobExplorer;

    @Autowired
    private JobRepository jobRepository;

    @Override
    public FishBatchJobInfo getJobInfoByJobName(String jobName) {
        // Scans every registered job, and the first info whose name equals jobName wins. A null
        // jobName never equals a name, so it ends in the BAD_REQUEST below.
        for (BatchJobInfo batchJobInfo : batchService.getJobInfos()) {
            if (batchJobInfo.getJobName().equals(jobName)) {
                return jobInfoConvert(batchJobInfo);
            }
        }
        // Reached when nothing matches, including when BatchService lists no jobs; for jobName x,
        // the description reads No job named [x].
        throw new FishBatchException(BatchRespCodeEnum.BAD_REQUEST, "No job named [" + jobName + "]");
    }

    @Override
    public List<FishBatchJobInfo> getJobInfos() {
        // Builds a new list in BatchService's order, with one converted info per job; no jobs
        // gives an empty list.
        List<FishBatchJobInfo> jobInfos = new ArrayList<>();
        for (BatchJobInfo batchJobInfo : batchService.getJobInfos()) {
            jobInfos.add(jobInfoConvert(batchJobInfo));
        }
        return jobInfos;
    }

    @Override
    public Long start(String operator, String jobName, String jobParameters, Boolean checkLastJob) {
        // Returns BatchService's execution id unchanged. jobParameters is the raw string, such as
        // run=explore, which the test later reads back as a parameter named run with value
        // explore, so the split happens beyond this class.
        return batchService.start(operator, jobName, jobParameters, checkLastJob);
    }

    @Override
    public Long restart(String operator, long jobExecutionId) {
        return batchService.restart(operator, jobExecutionId);
    }

    @Override
    public Long restartByJobName(String operator, String jobName) {
        // BatchService chooses which execution to restart; in the test, the restarted execution
        // shares the job instance of the one that had failed.
        return batchService.restartByJobName(operator, jobName);
    }

    @Override
    public boolean stop(String operator, long jobExecutionId) {
        return batchService.stop(operator, jobExecutionId);
    }

    @Override
    public FishBatchJobExecution abandon(String operator, long jobExecutionId) {
        // Unlike stop, which reports only a boolean, abandon returns the updated execution
        // converted, so the caller sees its new status, ABANDONED in the test.
        return jobExecutionConvert(batchService.abandon(operator, jobExecutionId));
    }

    @Override
    public Long startNextInstance(String operator, String jobName, Boolean checkLastJob) {
        return batchService.startNextInstance(operator, jobName, checkLastJob);
    }

    /**
     * 把执行标为FAILED并结束，使其可以重启
     */
    @Override
    public void updateJobFailedByJobExecutionId(String operator, Long jobExecutionId) {
        log.info("updateJobFailedByJobExecutionId, operator:{}, jobExecutionId:{}", operator, jobExecutionId);
        // A null id short-circuits to null instead of reaching the explorer, so it gets the same
        // BAD_REQUEST as an unknown id, with [null] in the description.
        JobExecution jobExecution = jobExecutionId == null ? null : jobExplorer.getJobExecution(jobExecutionId);
        if (jobExecution == null) {
            throw new FishBatchException(BatchRespCodeEnum.BAD_REQUEST, "No JobExecution found for id: [" + jobExecutionId + "]");
        }
        // Status, exit status and end time are all set before the single repository update, so one
        // save records a finished, failed execution. The test marks a COMPLETED run this way and
        // can then restart it into a new COMPLETED execution.
        jobExecution.setStatus(BatchStatus.FAILED);
        jobExecution.setExitStatus(ExitStatus.FAILED);
        jobExecution.setEndTime(new Date());
        // The save goes through JobRepository directly rather than BatchService; the operator
        // appears only in the log line above.
        jobRepository.update(jobExecution);
    }

    @Override
    public List<FishBatchJobInstance> getJobInstances(String jobName, int start, int count) {
        List<FishBatchJobInstance> jobInstances = new ArrayList<>();
        // start and count pass straight to BatchService, and the result is converted in the order
        // returned.
        for (BatchJobInstance batchJobInstance : batchService.getJobInstances(jobName, start, count)) {
            jobInstances.add(jobInstanceConvert(batchJobInstance));
        }
        return jobInstances;
    }

    @Override
    public FishBatchJobExecution getJobExecution(Long jobExecutionId) {
        return jobExecutionConvert(batchService.getJobExecution(jobExecutionId));
    }

    @Override
    public FishBatchStepExecution getStepExecution(Long jobExecutionId, Long stepExecutionId) {
        return stepExecutionConvert(batchService.getStepExecution(jobExecutionId, stepExecutionId));
    }

    @Override
    public FishBatchJobInstance getJobInstance(Long instanceId) {
        return jobInstanceConvert(batchService.getJobInstance(instanceId));
    }

    @Override
    public List<FishBatchJobExecution> getJobExecutions(Long instanceId) {
        return jobExecutionsConvert(batchService.getJobExecutions(instanceId));
    }

    @Override
    public int getJobInstanceCount(String jobName) {
        return batchService.getJobInstanceCount(jobName);
    }

    @Override
    public List<FishBatchJobExecution> getJobExecutionsByJobName(String jobName, int start, int count) {
        return jobExecutionsConvert(batchService.getJobExecutionsByJobName(jobName, start, count));
    }

    @Override
    public Set<FishBatchJobExecution> findRunningJobExecutions(String jobName) {
        // LinkedHashSet keeps the iteration order in which BatchService returned the running
        // executions.
        Set<FishBatchJobExecution> jobExecutions = new LinkedHashSet<>();
        for (BatchJobExecution batchJobExecution : batchService.findRunningJobExecutions(jobName)) {
            jobExecutions.add(jobExecutionConvert(batchJobExecution));
        }
        return jobExecutions;
    }

    /**
     * Copies only the name and the description.
     */
    private FishBatchJobInfo jobInfoConvert(BatchJobInfo batchJobInfo) {
        FishBatchJobInfo jobInfo = new FishBatchJobInfo();
        jobInfo.setJobName(batchJobInfo.getJobName());
        jobInfo.setJobDescrition(batchJobInfo.getJobDescrition());
        return jobInfo;
    }

    /**
     * Converts each element in order into a new list; an empty input gives an empty list.
     */
    private List<FishBatchJobExecution> jobExecutionsConvert(List<BatchJobExecution> batchJobExecutions) {
        List<FishBatchJobExecution> jobExecutions = new ArrayList<>();
        for (BatchJobExecution batchJobExecution : batchJobExecutions) {
            jobExecutions.add(jobExecutionConvert(batchJobExecution));
        }
        return jobExecutions;
    }

    /**
     * Builds a new FishBatchJobExecution. Parameters and step executions are converted on every
     * call, the job instance only when present (null stays null), and the remaining fields are
     * copied as returned. Status keeps BatchJobExecution's form, and the test compares it with
     * names such as COMPLETED.
     */
    private FishBatchJobExecution jobExecutionConvert(BatchJobExecution batchJobExecution) {
        FishBatchJobExecution jobExecution = new FishBatchJobExecution();
        jobExecution.setId(batchJobExecution.getId());
        jobExecution.setJobParameters(jobParametersConvert(batchJobExecution.getJobParameters()));
        jobExecution.setJobInstance(batchJobExecution.getJobInstance() == null ? null : jobInstanceConvert(batchJobExecution.getJobInstance()));
        // Step order follows getStepExecutions; the test reads the first step through
        // iterator().next().
        Collection<FishBatchStepExecution> stepExecutions = new ArrayList<>();
        for (BatchStepExecution batchStepExecution : batchJobExecution.getStepExecutions()) {
            stepExecutions.add(stepExecutionConvert(batchStepExecution));
        }
        jobExecution.setStepExecutions(stepExecutions);
        jobExecution.setStatus(batchJobExecution.getStatus());
        jobExecution.setStartTime(batchJobExecution.getStartTime());
        jobExecution.setCreateTime(batchJobExecution.getCreateTime());
        jobExecution.setEndTime(batchJobExecution.getEndTime());
        jobExecution.setLastUpdated(batchJobExecution.getLastUpdated());
        jobExecution.setExitStatus(batchJobExecution.getExitStatus());
        jobExecution.setJobConfigurationName(batchJobExecution.getJobConfigurationName());
        return jobExecution;
    }

    /**
     * Rebuilds the map entry by entry, keeping each key and copying value and type into a new
     * FishBatchJobParameter. For example, run=explore yields key run with parameter explore.
     * HashMap keeps no key order, and an empty source map yields empty parameters.
     */
    private FishBatchJobParameters jobParametersConvert(BatchJobParameters batchJobParameters) {
        Map<String, FishBatchJobParameter> parameters = new HashMap<>();
        for (Map.Entry<String, BatchJobParameter> entry : batchJobParameters.getParameters().entrySet()) {
            FishBatchJobParameter parameter = new FishBatchJobParameter();
            parameter.setParameter(entry.getValue().getParameter());
            parameter.setParameterType(entry.getValue().getParameterType());
            parameters.put(entry.getKey(), parameter);
        }
        FishBatchJobParameters jobParameters = new FishBatchJobParameters();
        jobParameters.setParameters(parameters);
        return jobParameters;
    }

    /**
     * Copies id, instanceId and jobName; the test looks instances up by instanceId, not by id.
     */
    private FishBatchJobInstance jobInstanceConvert(BatchJobInstance batchJobInstance) {
        FishBatchJobInstance jobInstance = new FishBatchJobInstance();
        jobInstance.setId(batchJobInstance.getId());
        jobInstance.setInstanceId(batchJobInstance.getInstanceId());
        jobInstance.setJobName(batchJobInstance.getJobName());
        return jobInstance;
    }

    /**
     * Copies field by field: ids, step name, status, the read, write, commit, rollback, skip and
     * filter counters, the timestamps and the exit information. A field added to
     * BatchStepExecution is carried over only if a line is added here.
     */
    private FishBatchStepExecution stepExecutionConvert(BatchStepExecution batchStepExecution) {
        FishBatchStepExecution stepExecution = new FishBatchStepExecution();
        stepExecution.setId(batchStepExecution.getId());
        stepExecution.setJobExecutionId(batchStepExecution.getJobExecutionId());
        stepExecution.setStepName(batchStepExecution.getStepName());
        stepExecution.setStatus(batchStepExecution.getStatus());
        stepExecution.setReadCount(batchStepExecution.getReadCount());
        stepExecution.setWriteCount(batchStepExecution.getWriteCount());
        stepExecution.setCommitCount(batchStepExecution.getCommitCount());
        stepExecution.setRollbackCount(batchStepExecution.getRollbackCount());
        stepExecution.setReadSkipCount(batchStepExecution.getReadSkipCount());
        stepExecution.setProcessSkipCount(batchStepExecution.getProcessSkipCount());
        stepExecution.setWriteSkipCount(batchStepExecution.getWriteSkipCount());
        stepExecution.setFilterCount(batchStepExecution.getFilterCount());
        stepExecution.setStartTime(batchStepExecution.getStartTime());
        stepExecution.setEndTime(batchStepExecution.getEndTime());
        stepExecution.setLastUpdated(batchStepExecution.getLastUpdated());
        stepExecution.setExitStatus(batchStepExecution.getExitStatus());
        stepExecution.setExitDescription(batchStepExecution.getExitDescription());
        return stepExecution;
    }
}
