/*
 * Contract for listing, launching, restarting, stopping and inspecting Spring Batch jobs,
 * returning plain serializable models instead of Spring Batch types.
 */
package org.ellazo.ocean.vitamins.batch.service;

import java.util.List;
import java.util.Set;

import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecution;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInfo;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstance;
import org.ellazo.ocean.vitamins.batch.service.model.BatchStepExecution;

/**
 * 应用内Spring Batch作业的查询与操作服务。未知的作业名或执行ID以BAD_REQUEST的BatchException结束。
 */
public interface BatchService {

    /**
     * 各@BatchJob配置类的作业名与描述
     */
    List<BatchJobInfo> getJobInfos();

    /**
     * 以"k=v,k2=v2"形式的参数启动作业，返回作业执行ID；checkLastJob为true时，上次执行仍在运行则拒绝。
     */
    Long start(String operator, String jobName, String parameters, Boolean checkLastJob);

    /**
     * 通过作业的incrementer启动下一个作业实例
     */
    Long startNextInstance(String operator, String jobName, Boolean checkLastJob);

    /**
     * Relaunches the job instance of the given execution and returns the new execution id; the
     * tests show a completed instance is refused with FAILURE and an unknown id gives BAD_REQUEST.
     */
    Long restart(String operator, long jobExecutionId);

    /**
     * 重启该作业最近一次失败或停止的执行
     */
    Long restartByJobName(String operator, String jobName);

    /**
     * Sends a stop request for a running execution; the STOPPED status appears only later, once
     * the job notices the request.
     */
    boolean stop(String operator, long jobExecutionId);

    /**
     * Marks a stopped or failed execution ABANDONED so it can no longer be restarted, and returns
     * the updated execution.
     */
    BatchJobExecution abandon(String operator, long jobExecutionId);

    /**
     * Number of stored instances of the job; a registered job that has never run counts as zero
     * rather than unknown.
     */
    int getJobInstanceCount(String jobName);

    List<BatchJobInstance> getJobInstances(String jobName, int start, int count);

    BatchJobInstance getJobInstance(Long instanceId);

    BatchJobExecution getJobExecution(Long jobExecutionId);

    List<BatchJobExecution> getJobExecutions(Long instanceId);

    /**
     * 按作业实例分页，返回这些实例的全部执行
     */
    List<BatchJobExecution> getJobExecutionsByJobName(String jobName, int start, int count);

    /**
     * Executions of the job that are currently running; empty when nothing runs.
     */
    Set<BatchJobExecution> findRunningJobExecutions(String jobName);

    BatchStepExecution getStepExecution(Long jobExecutionId, Long stepExecutionId);
}
