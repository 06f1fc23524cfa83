package org.ellazo.ocean.skeletons.octopus.batch.systems;

import java.util.List;
import java.util.Set;

import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecution;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecutions;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInfo;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstance;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstances;
import org.ellazo.ocean.vitamins.batch.service.model.BatchStepExecution;

/**
 * バッチアプリケーションクライアント。
 *
 */
public abstract class AbstractBatchClient {

    /**
     * システムID
     * @return システムID
     */
    public abstract String getSystemId();

    /**
     * Batchジョブ情報一覧
     * @return List<BatchJobInfo>
     */
    public abstract List<BatchJobInfo> getJobInfos();

    /**
     * Batchジョブインスタンス一覧取得。
     * @param jobName ジョブ名
     * @param start 開始番号
     * @param count 取得数
     * @return BatchJobInstances
     */
    public abstract BatchJobInstances getJobInstances(String jobName, int start, int count);

    /**
     * バッチジョブ実行を取得。
     * @param executionId 実行ID
     * @return BatchJobExecution
     */
    public abstract BatchJobExecution getJobExecution(Long executionId);

    /**
     * バッチステップ実行を取得。
     * @param jobExecutionId ジョブ実行ID
     * @param stepExecutionId ステップ実行ID
     * @return BatchStepExecution
     */
    public abstract BatchStepExecution getStepExecution(Long jobExecutionId, Long stepExecutionId);

    /**
     * バッチインスタンス参照。
     * @param instanceId インスタンスID
     * @return BatchJobInstance
     */
    public abstract BatchJobInstance getJobInstance(Long instanceId);

    /**
     * バッチ実行一覧参照。
     * @param instanceId インスタンスID
     * @return BatchJobExecution一覧
     */
    public abstract List<BatchJobExecution> getJobExecutions(Long instanceId);

    /**
     * バッチジョブ実行一覧参照。
     * @param jobName ジョブ名
     * @param start 開始番号
     * @param count 取得数
     * @return BatchJobExecutions
     */
    public abstract BatchJobExecutions getJobExecutionsByJobName(String jobName, int start, int count);

    /**
     * 実行中のジョブ実行の一覧を取得する。
     * @param jobName ジョブ名
     * @return ジョブ実行の一覧
     */
    public abstract Set<BatchJobExecution> findRunningJobExecutions(String jobName);

    /**
     * ジョブ実行。
     * @param operateUser 操作者
     * @param jobName ジョブ名
     * @param parameters パラメータ
     * @param checkLastJob 前回ジョブのチェック実施有無
     * @return 実行ID
     */
    public abstract Long start(String operateUser, String jobName, String parameters, Boolean checkLastJob);

    /**
     * ジョブ再実行。
     * @param operateUser 操作者
     * @param executionId 実行ID
     * @return 実行ID
     */
    public abstract Long restart(String operateUser, long executionId);

    /**
     * ジョブ名指定のジョブ再実行。
     * @param operateUser 操作者
     * @param jobName ジョブ名
     * @return 実行ID
     */
    public abstract Long restartByJobName(String operateUser, String jobName);

    /**
     * ジョブ停止。
     * @param operateUser 操作者
     * @param executionId 実行ID
     * @return 成功フラグ
     */
    public abstract boolean stop(String operateUser, long executionId);

    /**
     * ジョブ中止。
     * @param operateUser 操作者
     * @param jobExecutionId 実行ID
     * @return ジョブ実行情報
     */
    public abstract BatchJobExecution abandon(String operateUser, long jobExecutionId);

    /**
     * 次のジョブインスタンスを実行する。
     * @param operateUser 操作者
     * @param jobName ジョブ名
     * @param checkLastJob 前回ジョブのチェック実施有無
     * @return 実行ID
     */
    public abstract Long startNextInstance(String operateUser, String jobName, Boolean checkLastJob);

}
