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
     * @param checkLastJob  是否检查上次任务
     * @return              作业实例ID
     */
    Long start(String operator, String systemId, String jobName, String identifyingParams, Boolean checkLastJob);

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
     * @param checkLastJob  是否检查上次任务
     * @return              作业实例ID
     */
    Long startNextInstance(String operator, String systemId, String jobName, Boolean checkLastJob);

    /**
     * 查询作业实例列表
     * @param systemId      系统ID
     * @param jobName       作业名称
     * @param start         开始索引
     * @param count         查询数据量
     * @return              作业实例信息
     */
    OctopusBatchJobInstances getJobInstances(String systemId, String jobName, int start, int count);


    /**
     * The ids of the lookups below are boxed Long, unlike the primitive ids taken by restart, stop
     * and abandon.
     */
    OctopusBatchJobExecution getJobExecution(String systemId, Long jobExecutionId);

    /**
     * A step execution is addressed together with the id of the job execution that owns it.
     */
    OctopusBatchStepExecution getStepExecution(String systemId, Long jobExecutionId, Long stepExecutionId);

    OctopusBatchJobInstance getJobInstance(String systemId, Long jobInstanceId);

    List<OctopusBatchJobExecution> getJobExecutions(String systemId, Long jobInstanceId);

    /**
     * Paged by start and count, in the same way as getJobInstances.
     */
    OctopusBatchJobExecutions getJobExecutionsByJobName(String systemId, String jobName, int start, int count);

    /**
     * 通过jobName获取所有正在运行的的execution
     */
    Set<OctopusBatchJobExecution> findRunningJobExecutions(String systemId, String jobName);

}
