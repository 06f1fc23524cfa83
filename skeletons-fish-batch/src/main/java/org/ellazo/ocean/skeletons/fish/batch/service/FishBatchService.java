package org.ellazo.ocean.skeletons.fish.batch.service;

import java.util.List;
import java.util.Set;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInfo;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInstance;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchStepExecution;

/**
 * Spring Batch Job服务类。该类提供了对Spring Batch应用任务的启动、重启、放弃等操作。
 */
public interface FishBatchService {
    /**
     * 根据JobName获取对应的JobInfo对象信息。
     * @param jobName
     * @return
     */
    FishBatchJobInfo getJobInfoByJobName(String jobName);

    /**
     * 返回JobInfo列表，该列表中包含该应用下所有Job的相关信息。
     * @return
     */
    List<FishBatchJobInfo> getJobInfos();

    /**
     * 根据指定的JobName及其调度参数启动对应的Job，并返回JobExecutionId。
     * @param operator
     * @param jobName
     * @param jobParameters
     * @return
     */
    Long start(String operator, String jobName, String jobParameters, Boolean checkLastJob);

    /**
     * 根据JobExecutionId重启对应的Job。
     * @param operator
     * @param jobExecutionId
     * @return
     */
    Long restart(String operator, long jobExecutionId);

    /**
     * 根据指定的JobName重启对应的Job，并返回JobExecutionId。
     * @param operator
     * @param jobName
     * @return
     */
    Long restartByJobName(String operator, String jobName);

    /**
     * 根据JobExecutionId停止对应的Job。
     * @param operator
     * @return
     */
    boolean stop(String operator, long jobExecutionId);

    /**
     * 根据JobExecutionId放弃对应的Job。
     * @param operator
     * @return
     */
    FishBatchJobExecution abandon(String operator, long jobExecutionId);

    /**
     * 根据JobName启动其对应<tt>Job</tt>的下一批数据实例。
     * @param operator
     * @param jobName
     * @return 返回新生成的<tt>JobExecutionID</tt>
     */
	Long startNextInstance(String operator, String jobName, Boolean checkLastJob);

    /**
     * 根据JobExecution ID更新对应<tt>Job</tt>为失败状态。
     * @param jobExecutionId
     */
    void updateJobFailedByJobExecutionId(String operator, Long jobExecutionId);
    
    /**
     * start and count are primitive ints, so both must always be supplied. The interface defines
     * no defaults for them.
     */
    List<FishBatchJobInstance> getJobInstances(String jobName, int start, int count);
    
    /**
     * Takes a boxed Long, unlike restart, stop and abandon. Those take a primitive long and so can
     * never receive null.
     */
    FishBatchJobExecution getJobExecution(Long jobExecutionId);
    
    /**
     * Both ids are boxed Long, so a caller can pass null here.
     */
    FishBatchStepExecution getStepExecution(Long jobExecutionId, Long stepExecutionId);
    
    FishBatchJobInstance getJobInstance(Long instanceId);

    List<FishBatchJobExecution> getJobExecutions(Long instanceId);

	int getJobInstanceCount(String jobName);

	List<FishBatchJobExecution> getJobExecutionsByJobName(String jobName, int start, int count);

	/**
	 * Returns a Set, so callers cannot rely on the order of the running executions.
	 */
	Set<FishBatchJobExecution> findRunningJobExecutions(String jobName);
}
