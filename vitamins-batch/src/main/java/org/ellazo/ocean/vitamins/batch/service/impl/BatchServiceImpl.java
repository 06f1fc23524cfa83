/*
 * Implements BatchService on the application's own Spring Batch. Launch and control calls go
 * through a SimpleJobOperator built once in init, reads go straight to the JobExplorer, and
 * results are copied into the service's model classes. Exceptions from operator calls pass through
 * batchException, which maps unknown jobs, instances or executions to BAD_REQUEST and anything
 * else to FAILURE. The name-based reads and restartByJobName first call getJobInstanceCount, which
 * doubles as the existence check for the job name. Launches can optionally be refused while the
 * latest execution of the job is still running.
 */
package org.ellazo.ocean.vitamins.batch.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.ellazo.ocean.vitamins.batch.annotation.BatchJob;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.exception.BatchException;
import org.ellazo.ocean.vitamins.batch.service.BatchService;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecution;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInfo;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstance;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobParameter;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobParameters;
import org.ellazo.ocean.vitamins.batch.service.model.BatchStepExecution;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobInstance;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.configuration.JobRegistry;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.launch.NoSuchJobException;
import org.springframework.batch.core.launch.NoSuchJobExecutionException;
import org.springframework.batch.core.launch.NoSuchJobInstanceException;
import org.springframework.batch.core.launch.support.SimpleJobLauncher;
import org.springframework.batch.core.launch.support.SimpleJobOperator;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.ClassUtils;

import lombok.extern.slf4j.Slf4j;

/**
 * 基于应用自身Spring Batch的BatchService实现。应用定义了名为batchJobExecutor的TaskExecutor时，
 * 启动与重启的作业在其上运行，否则在调用线程上运行。
 */
@Slf4j
@Service
public class BatchServiceImpl implements BatchService {

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private JobExplorer jobExplorer;

    @Autowired
    private JobRepository jobRepository;

    @Autowired
    private JobRegistry jobRegistry;

    /**
     * Optional; without it the launcher keeps Spring Batch's synchronous default, so start returns
     * only after the job has ended.
     */
    @Autowired(required = false)
    @Qualifier("batchJobExecutor")
    private TaskExecutor batchJobExecutor;

    /**
     * Created in init rather than injected, so it always uses this launcher and this choice of
     * executor; shared by all launch and control methods.
     */
    private SimpleJobOperator jobOperator;

    @PostConstruct
    public void init() throws Exception {
        // The launcher must be fully set up before it is handed to the operator below.
        SimpleJobLauncher jobLauncher = new SimpleJobLauncher();
        jobLauncher.setJobRepository(jobRepository);
        if (batchJobExecutor != null) {
            jobLauncher.setTaskExecutor(batchJobExecutor);
        }
        // Validates the repository and falls back to a synchronous executor when none was set.
        jobLauncher.afterPropertiesSet();
        jobOperator = new SimpleJobOperator();
        jobOperator.setJobExplorer(jobExplorer);
        jobOperator.setJobRepository(jobRepository);
        jobOperator.setJobRegistry(jobRegistry);
        jobOperator.setJobLauncher(jobLauncher);
        // Fails startup if the explorer, repository, registry or launcher is missing.
        jobOperator.afterPropertiesSet();
    }

    @Override
    public List<BatchJobInfo> getJobInfos() {
        List<BatchJobInfo> jobInfos = new ArrayList<>();
        for (Object bean : applicationContext.getBeansWithAnnotation(BatchJob.class).values()) {
            BatchJob batchJob = AnnotationUtils.findAnnotation(ClassUtils.getUserClass(bean), BatchJob.class);
            BatchJobInfo jobInfo = new BatchJobInfo();
            jobInfo.setJobName(batchJob.name());
            jobInfo.setJobDescrition(batchJob.desc());
            jobInfos.add(jobInfo);
        }
        return jobInfos;
    }

    /**
     * For a name that the registry lacks, the operator throws NoSuchJobException and the caller
     * gets BAD_REQUEST. Parameters that identify an existing instance are refused by the operator
     * and end as FAILURE. Without an executor the returned id belongs to an execution that has
     * already finished; with one, that execution may still be running.
     */
    @Override
    public Long start(String operator, String jobName, String parameters, Boolean checkLastJob) {
        log.info("start, operator:{}, jobName:{}, parameters:{}, checkLastJob:{}", operator, jobName, parameters, checkLastJob);
        // Called outside the try so its BatchException reaches the caller directly; batchException
        // would pass it through unchanged anyway.
        checkLastJob(jobName, checkLastJob);
        try {
            return jobOperator.start(jobName, parameters);
        } catch (Exception e) {
            throw batchException(e);
        }
    }

    /**
     * The operator derives the next parameters from the job's incrementer, so each successful call
     * creates a new instance; a job without an incrementer fails in the operator and ends as
     * FAILURE.
     */
    @Override
    public Long startNextInstance(String operator, String jobName, Boolean checkLastJob) {
        log.info("startNextInstance, operator:{}, jobName:{}, checkLastJob:{}", operator, jobName, checkLastJob);
        checkLastJob(jobName, checkLastJob);
        try {
            return jobOperator.startNextInstance(jobName);
        } catch (Exception e) {
            throw batchException(e);
        }
    }

    /**
     * The operator finds the execution and relaunches its instance with the same parameters,
     * returning the id of the new execution.
     */
    @Override
    public Long restart(String operator, long jobExecutionId) {
        log.info("restart, operator:{}, jobExecutionId:{}", operator, jobExecutionId);
        try {
            return jobOperator.restart(jobExecutionId);
        } catch (Exception e) {
            throw batchException(e);
        }
    }

    /**
     * Fetches every instance in one page whose size comes from getJobInstanceCount, which also
     * rejects unknown names. The explorer lists instances newest first, so the newest qualifying
     * instance wins. For example, with instances 3 COMPLETED, 2 FAILED and 1 STOPPED, the last
     * execution of instance 2 is restarted.
     */
    @Override
    public Long restartByJobName(String operator, String jobName) {
        log.info("restartByJobName, operator:{}, jobName:{}", operator, jobName);
        for (JobInstance jobInstance : jobExplorer.getJobInstances(jobName, 0, getJobInstanceCount(jobName))) {
            JobExecution lastExecution = jobExplorer.getLastJobExecution(jobInstance);
            // Only the last execution of each instance counts, so an instance whose latest run
            // completed or is still running is skipped, even if it failed earlier.
            if (lastExecution != null && (lastExecution.getStatus() == BatchStatus.FAILED || lastExecution.getStatus() == BatchStatus.STOPPED)) {
                return restart(operator, lastExecution.getId());
            }
        }
        // Also reached for a registered job that has never run: its count is zero, so the page is
        // empty.
        throw new BatchException(BatchRespCodeEnum.FAILURE, "作业" + jobName + "没有失败或停止的执行");
    }

    /**
     * The operator only signals the stop, and the test waits for STOPPED afterwards; an execution
     * that is not running is refused by the operator and ends as FAILURE.
     */
    @Override
    public boolean stop(String operator, long jobExecutionId) {
        log.info("stop, operator:{}, jobExecutionId:{}", operator, jobExecutionId);
        try {
            return jobOperator.stop(jobExecutionId);
        } catch (Exception e) {
            throw batchException(e);
        }
    }

    /**
     * The operator refuses an execution that is still starting or running, which ends as FAILURE;
     * otherwise the execution is converted after it has been marked ABANDONED.
     */
    @Override
    public BatchJobExecution abandon(String operator, long jobExecutionId) {
        log.info("abandon, operator:{}, jobExecutionId:{}", operator, jobExecutionId);
        try {
            return jobExecutionConvert(jobOperator.abandon(jobExecutionId));
        } catch (Exception e) {
            throw batchException(e);
        }
    }

    /**
     * The explorer throws NoSuchJobException when nothing is stored under the name. That exception
     * is swallowed, so the registry decides whether a zero count means a known job that never ran
     * or an unknown name.
     */
    @Override
    public int getJobInstanceCount(String jobName) {
        int count = 0;
        try {
            count = jobExplorer.getJobInstanceCount(jobName);
        } catch (NoSuchJobException e) {
            log.debug("no job instance of {}", jobName);
        }
        // 既没有实例也未注册的作业名视为未知作业
        if (count == 0 && !jobRegistry.getJobNames().contains(jobName)) {
            throw new BatchException(BatchRespCodeEnum.BAD_REQUEST, "No job named [" + jobName + "]");
        }
        return count;
    }

    @Override
    public List<BatchJobInstance> getJobInstances(String jobName, int start, int count) {
        // The count is discarded; the call only rejects unknown names. start is the offset and
        // count the page size, both counted in instances.
        getJobInstanceCount(jobName);
        List<BatchJobInstance> jobInstances = new ArrayList<>();
        for (JobInstance jobInstance : jobExplorer.getJobInstances(jobName, start, count)) {
            jobInstances.add(jobInstanceConvert(jobInstance));
        }
        return jobInstances;
    }

    @Override
    public BatchJobInstance getJobInstance(Long instanceId) {
        // A null or unknown id ends as BAD_REQUEST through findJobInstance.
        return jobInstanceConvert(findJobInstance(instanceId));
    }

    @Override
    public BatchJobExecution getJobExecution(Long jobExecutionId) {
        // A null id skips the lookup and, like an unknown id, becomes BAD_REQUEST through the
        // NoSuchJobExecutionException mapping.
        JobExecution jobExecution = jobExecutionId == null ? null : jobExplorer.getJobExecution(jobExecutionId);
        if (jobExecution == null) {
            throw batchException(new NoSuchJobExecutionException("No JobExecution found for id: [" + jobExecutionId + "]"));
        }
        return jobExecutionConvert(jobExecution);
    }

    @Override
    public List<BatchJobExecution> getJobExecutions(Long instanceId) {
        List<BatchJobExecution> jobExecutions = new ArrayList<>();
        // findJobInstance runs first, so an unknown instance ends as BAD_REQUEST instead of
        // producing an empty list.
        for (JobExecution jobExecution : jobExplorer.getJobExecutions(findJobInstance(instanceId))) {
            jobExecutions.add(jobExecutionConvert(jobExecution));
        }
        return jobExecutions;
    }

    /**
     * Pages over instances, not executions, so a page can hold more than count entries: with count
     * 2 and two instances that each ran twice, four executions come back, grouped by instance.
     */
    @Override
    public List<BatchJobExecution> getJobExecutionsByJobName(String jobName, int start, int count) {
        List<BatchJobExecution> jobExecutions = new ArrayList<>();
        getJobInstanceCount(jobName);
        for (JobInstance jobInstance : jobExplorer.getJobInstances(jobName, start, count)) {
            for (JobExecution jobExecution : jobExplorer.getJobExecutions(jobInstance)) {
                jobExecutions.add(jobExecutionConvert(jobExecution));
            }
        }
        return jobExecutions;
    }

    @Override
    public Set<BatchJobExecution> findRunningJobExecutions(String jobName) {
        getJobInstanceCount(jobName);
        // LinkedHashSet keeps the explorer's order; the differing ids keep entries apart under the
        // field-based equals from @Data.
        Set<BatchJobExecution> jobExecutions = new LinkedHashSet<>();
        for (JobExecution jobExecution : jobExplorer.findRunningJobExecutions(jobName)) {
            jobExecutions.add(jobExecutionConvert(jobExecution));
        }
        return jobExecutions;
    }

    @Override
    public BatchStepExecution getStepExecution(Long jobExecutionId, Long stepExecutionId) {
        // The explorer searches for the step only within the given job execution, so an unknown
        // job execution id or a step id from another execution both give null here.
        StepExecution stepExecution = jobExplorer.getStepExecution(jobExecutionId, stepExecutionId);
        if (stepExecution == null) {
            throw new BatchException(BatchRespCodeEnum.BAD_REQUEST, "No StepExecution found for id: [" + stepExecutionId + "] of JobExecution: [" + jobExecutionId + "]");
        }
        return stepExecutionConvert(stepExecution);
    }

    private void checkLastJob(String jobName, Boolean checkLastJob) {
        // Only Boolean.TRUE enables the check, so null acts like false.
        if (Boolean.TRUE.equals(checkLastJob)) {
            JobInstance lastInstance = jobExplorer.getLastJobInstance(jobName);
            // Only the latest execution of the latest instance is examined; an older instance
            // still running does not block a launch. An unknown job has no last instance and
            // passes through to the operator.
            JobExecution lastExecution = lastInstance == null ? null : jobExplorer.getLastJobExecution(lastInstance);
            if (lastExecution != null && lastExecution.isRunning()) {
                throw new BatchException(BatchRespCodeEnum.FAILURE, "作业" + jobName + "的上次执行" + lastExecution.getId() + "仍在运行");
            }
        }
    }

    /**
     * Shared by getJobInstance and getJobExecutions, so a null or unknown id becomes BAD_REQUEST
     * before any executions are requested.
     */
    private JobInstance findJobInstance(Long instanceId) {
        JobInstance jobInstance = instanceId == null ? null : jobExplorer.getJobInstance(instanceId);
        if (jobInstance == null) {
            throw batchException(new NoSuchJobInstanceException("No JobInstance found for id: [" + instanceId + "]"));
        }
        return jobInstance;
    }

    /**
     * 未知的作业、作业实例或执行为BAD_REQUEST，其余为FAILURE
     */
    private BatchException batchException(Exception e) {
        // Logs only the string form of the exception, not its stack trace.
        log.warn("batch operation failed: {}", e.toString());
        // An existing BatchException keeps its original code.
        if (e instanceof BatchException) {
            return (BatchException) e;
        }
        if (e instanceof NoSuchJobException || e instanceof NoSuchJobExecutionException || e instanceof NoSuchJobInstanceException) {
            return new BatchException(BatchRespCodeEnum.BAD_REQUEST, e.getMessage());
        }
        // Operator refusals end here as FAILURE with their original message: restarting a
        // completed instance, stopping an execution that is not running, or starting a duplicate
        // instance.
        return new BatchException(BatchRespCodeEnum.FAILURE, e.getMessage());
    }

    /**
     * Copies the two ids and the job name; the model holds no link back to executions.
     */
    private BatchJobInstance jobInstanceConvert(JobInstance jobInstance) {
        BatchJobInstance model = new BatchJobInstance();
        model.setId(jobInstance.getId());
        model.setInstanceId(jobInstance.getInstanceId());
        model.setJobName(jobInstance.getJobName());
        return model;
    }

    /**
     * Builds a detached copy in which enum statuses become their names, so BatchStatus.COMPLETED
     * becomes "COMPLETED". Steps are converted in the order the execution holds them.
     */
    private BatchJobExecution jobExecutionConvert(JobExecution jobExecution) {
        BatchJobExecution model = new BatchJobExecution();
        model.setId(jobExecution.getId());
        Map<String, BatchJobParameter> parameters = new HashMap<>();
        // Each parameter keeps its raw value and its type name, such as STRING; as a HashMap, this
        // map does not keep the original parameter order.
        for (Map.Entry<String, JobParameter> entry : jobExecution.getJobParameters().getParameters().entrySet()) {
            BatchJobParameter parameter = new BatchJobParameter();
            parameter.setParameter(entry.getValue().getValue());
            parameter.setParameterType(entry.getValue().getType().name());
            parameters.put(entry.getKey(), parameter);
        }
        BatchJobParameters jobParameters = new BatchJobParameters();
        jobParameters.setParameters(parameters);
        model.setJobParameters(jobParameters);
        // Null-safe for an execution without an attached instance.
        model.setJobInstance(jobExecution.getJobInstance() == null ? null : jobInstanceConvert(jobExecution.getJobInstance()));
        List<BatchStepExecution> stepExecutions = new ArrayList<>();
        for (StepExecution stepExecution : jobExecution.getStepExecutions()) {
            stepExecutions.add(stepExecutionConvert(stepExecution));
        }
        model.setStepExecutions(stepExecutions);
        model.setStatus(jobExecution.getStatus().name());
        model.setStartTime(jobExecution.getStartTime());
        model.setCreateTime(jobExecution.getCreateTime());
        model.setEndTime(jobExecution.getEndTime());
        model.setLastUpdated(jobExecution.getLastUpdated());
        // Only the exit code is copied for jobs; the exit description is kept for steps only.
        model.setExitStatus(jobExecution.getExitStatus().getExitCode());
        model.setJobConfigurationName(jobExecution.getJobConfigurationName());
        return model;
    }

    /**
     * Copies counters and timestamps and splits the exit status into its code and its description.
     */
    private BatchStepExecution stepExecutionConvert(StepExecution stepExecution) {
        BatchStepExecution model = new BatchStepExecution();
        model.setId(stepExecution.getId());
        model.setJobExecutionId(stepExecution.getJobExecutionId());
        model.setStepName(stepExecution.getStepName());
        model.setStatus(stepExecution.getStatus().name());
        model.setReadCount(stepExecution.getReadCount());
        model.setWriteCount(stepExecution.getWriteCount());
        model.setCommitCount(stepExecution.getCommitCount());
        model.setRollbackCount(stepExecution.getRollbackCount());
        model.setReadSkipCount(stepExecution.getReadSkipCount());
        model.setProcessSkipCount(stepExecution.getProcessSkipCount());
        model.setWriteSkipCount(stepExecution.getWriteSkipCount());
        model.setFilterCount(stepExecution.getFilterCount());
        model.setStartTime(stepExecution.getStartTime());
        model.setEndTime(stepExecution.getEndTime());
        model.setLastUpdated(stepExecution.getLastUpdated());
        model.setExitStatus(stepExecution.getExitStatus().getExitCode());
        model.setExitDescription(stepExecution.getExitStatus().getExitDescription());
        return model;
    }
}
