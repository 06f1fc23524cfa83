package org.ellazo.ocean.skeletons.octopus.batch.service;

import java.util.List;
import java.util.Set;

import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecution;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecutions;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobInfo;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobInstance;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobInstances;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchStepExecution;

/**
 * Write operations identify the caller by operator and the target by systemId. The id arguments of
 * restart, stop and abandon are primitive long, so callers must check boxed ids for null before
 * calling them.
 */
public interface OctopusBatchService {

    /**
     * 获取支持的系统ID
     */
    Set<String> getSystemIds();

    /**
     * 获取支持的任务信息
     */
    List<OctopusBatchJobInfo> getJobInfos();

    /**
     * 通过jobName启动一个作业
     * @param operator      调用人
     * @param systemId      系统ID
     * @param jobName       作业名称
     * @param identifyingParams 标识参数
     * @param async         是否异步
     * @return              作业实例ID
     */
    Long start(String operator, String systemId, String jobName, String identifyingParams, Boolean async);

    /**
     * 重新启动一个已经失败的作业
     * @param operator      调用人
     * @param systemId      系统ID
     * @param jobExecutionId 作业执行记录ID
     * @return              新的作业实例ID
     */
    Long restart(String operator, String systemId, long jobExecutionId);

    /**
     * 重新启动一个已经失败的最新作业
     * @param operator      调用人
     * @param systemId      系统ID
     * @param jobName       作业名称
     * @return              新的作业实例ID
     */
    Long restartByJobName(String operator, String systemId, String jobName);

    /**
     * 停止当前正在执行的作业
     * @param operator      调用人
     * @param systemId      系统ID
     * @param jobExecutionId 作业执行记录ID
     * @return              是否成功停止
     */
    boolean stop(String operator, String systemId, long jobExecutionId);

    /**
     * 放弃当前作业
     * @param operator      调用人
     * @param systemId      系统ID
     * @param jobExecutionId 作业执行记录ID
     * @return              已放弃的作业执行记录
     */
    OctopusBatchJobExecution abandon(String operator, String systemId, long jobExecutionId);

    /**
     * 启动下一个实例
     * @param operator      调用人
     * @param systemId      系统ID
     * @param jobName       作业名称
     * @param async         是否异步
     * @return              作业实例ID
     */
    Long startNextInstance(String operator, String systemId, String jobName, Boolean async);

    /**
     * 查询作业实例列表
     * @param operator      调用人
     * @param systemId      系统ID
     * @param pageNo        查询页码
     * @param pageSize      分页步进
     * @return              作业实例信息
     */
    OctopusBatchJobInstances getJobInstances(String operator, String systemId, int pageNo, int pageSize);


    /**
     * The lookups below take no systemId, and their ids are boxed Long, unlike the primitive ids
     * taken by restart, stop and abandon.
     */
    OctopusBatchJobExecution getJobExecution(String operator, Long jobExecutionId);

    /**
     * A step execution is addressed together with the id of the job execution that owns it.
     */
    OctopusBatchStepExecution getStepExecution(String operator, Long jobExecutionId, Long stepExecutionId);

    OctopusBatchJobInstance getJobInstance(String operator, Long jobInstanceId);

    List<OctopusBatchJobExecution> getJobExecutions(String operator, Long jobInstanceId);

    /**
     * Paged by pageNo and pageSize, in the same way as getJobInstances.
     */
    OctopusBatchJobExecutions getJobExecutionsByJobName(String operator, String jobName, int pageNo, int pageSize);

    /**
     * 通过jobName获取所有正在运行的的execution
     */
    Set<OctopusBatchJobExecution> findRunningJobExecutions(String operator, String jobName);

}
