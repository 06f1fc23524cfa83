/*
 * Routes batch-job operations to one of several batch clients chosen by system id, and turns the
 * clients' model objects into this service's own model objects. At startup init fills a static map
 * from system id to client, failing on duplicate ids. The per-system methods each look up the
 * client for the given systemId, throw a bad-request exception when none is registered, delegate
 * the call and pass the result through the private converters. getJobInfos instead gathers job
 * templates from every client and merges them by job name. The converters map null input to null
 * and null or empty collections to empty ones.
 */
package org.ellazo.ocean.skeletons.octopus.batch.service.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.PostConstruct;

import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecution;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobExecutions;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobInfo;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobInstance;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobInstances;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobParameter;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchJobParameters;
import org.ellazo.ocean.skeletons.octopus.batch.api.model.OctopusBatchStepExecution;
import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusBatchException;
import org.ellazo.ocean.skeletons.octopus.batch.service.OctopusBatchService;
import org.ellazo.ocean.skeletons.octopus.batch.systems.AbstractBatchClient;
import org.ellazo.ocean.vitamins.batch.api.enums.BatchRespCodeEnum;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecution;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobExecutions;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInfo;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstance;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobInstances;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobParameter;
import org.ellazo.ocean.vitamins.batch.service.model.BatchJobParameters;
import org.ellazo.ocean.vitamins.batch.service.model.BatchStepExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 批处理系统接口实现
 */
@Service
public class OctopusBatchServiceImpl implements OctopusBatchService {
	private static final Logger log = LoggerFactory.getLogger(OctopusBatchServiceImpl.class);

	/**
	 * Optional injection: when no AbstractBatchClient beans exist this stays null, init leaves the
	 * map empty, and every per-system method then rejects its systemId as invalid.
	 */
	@Autowired(required = false)
	private List<AbstractBatchClient> batchClients;

	// 是否已经初始化
	private static boolean initialized = false;

	// 批处理客户端缓存
	private static final Map<String, AbstractBatchClient> BATCH_CLIENT_MAP = new ConcurrentHashMap<>();


	/**
	 * 生命周期：初始化批处理客户端缓存map
	 */
	@PostConstruct
	public void init() {
		// The flag and the map are both static, so only the first instance's init fills the map;
		// any later instance skips loading and shares the map already built.
		if (!initialized) {
			// Null only when no client beans were found, since injection is not required.
			if (batchClients != null) {
				for (AbstractBatchClient batchClient : batchClients) {
					// 避免client的bean指向同一个systemId
					AbstractBatchClient batchClientFound = BATCH_CLIENT_MAP.get(batchClient.getSystemId());
					// Two beans reporting the same system id fail bean creation instead of letting
					// the later one silently replace the earlier; for example, two clients both
					// returning "A" make the second lookup hit and throw. Entries put before the
					// duplicate stay in the map.
					if (batchClientFound != null) {
						log.error("batch client {} and {} got same systemId:{}", batchClientFound, batchClient, batchClient.getSystemId());
						throw new RuntimeException("Duplicate batch client:" + batchClient.getSystemId());
					}

					BATCH_CLIENT_MAP.put(batchClient.getSystemId(), batchClient);
					log.debug("Loaded Batch Client for systemId:{}", batchClient.getSystemId());
				}
			}

			// Set only after the loop finishes, so a duplicate-id exception leaves the flag false.
			initialized = true;
		}
	}

	@Override
	public Set<String> getSystemIds() {
		// Returns the concurrent map's live key-set view rather than a copy, so callers see later
		// changes, and removing a key from it removes that client from the map.
		return BATCH_CLIENT_MAP.keySet();
	}


	/**
	 * 获取批量作业信息模板
	 *
	 * @return 作业信息
	 */
	@Override
	public List<OctopusBatchJobInfo> getJobInfos() {
		List<OctopusBatchJobInfo> batchJobInfos = new ArrayList<OctopusBatchJobInfo>();
		// Keyed by job name alone, not by system id, which is what merges templates across
		// systems.
		Map<String, OctopusBatchJobInfo> jobsMap = new HashMap<String, OctopusBatchJobInfo>();

		for (AbstractBatchClient batchClient : BATCH_CLIENT_MAP.values()) {

			// Each registered client is asked in the concurrent map's iteration order, which is
			// unspecified; a null or empty list from a client just contributes nothing.
			List<BatchJobInfo> remoteBatchJobInfos = batchClient.getJobInfos();

			if (remoteBatchJobInfos != null && !remoteBatchJobInfos.isEmpty()) {
				for (BatchJobInfo batchJobInfo : remoteBatchJobInfos) {
					// With no system id in the key, if systems A and B both expose a job named
					// "daily", only the entry from whichever client is iterated last survives,
					// carrying that client's systemId.
					String key = batchJobInfo.getJobName();
					OctopusBatchJobInfo octopusBatchJobInfo = batchJobInfoConvert(batchClient.getSystemId(), batchJobInfo);
					//重复则覆盖
					jobsMap.put(key, octopusBatchJobInfo);
				}
			}

		}

		//遍历明细转为List
		for (OctopusBatchJobInfo batchJobInfo : jobsMap.values()) {
			// The result follows HashMap value order, so callers get no stable ordering.
			batchJobInfos.add(batchJobInfo);
		}

		return batchJobInfos;
	}

	/**
	 * 启动作业
	 *
	 * @param operator    操作者
	 * @param systemId    批量系统ID
	 * @param jobName     作业名
	 * @param parameters  参数
	 * @param chkLastJob  是否检查上次任务
	 * @return 作业运行执行器id
	 */
	@Override
	public Long start(String operator, String systemId, String jobName, String parameters, Boolean chkLastJob) {
		log.debug("start, operator:{}, systemId:{}, jobName:{}, parameters:{}, chkLastJob:{}", operator, systemId, jobName, parameters, chkLastJob);

		// hasLength rejects null and "" but accepts a whitespace-only name such as " "; only this
		// method checks the job name before delegating.
		if (!StringUtils.hasLength(jobName))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "作业名不能为空");

		// A null systemId makes ConcurrentHashMap.containsKey throw NullPointerException, so the
		// bad-request exception is produced only for non-null unknown ids; the same holds for
		// every check of this form below.
		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// The client's execution id is returned unchanged, and chkLastJob is forwarded as a boxed
		// Boolean that may be null.
		return batchClient.start(operator, jobName, parameters, chkLastJob);
	}

	/**
	 * 重启作业，根据执行器id来重启任务
	 *
	 * @param operator      操作者
	 * @param systemId      批量系统ID
	 * @param executionId   执行器id
	 * @return 作业运行执行器id
	 */
	@Override
	public Long restart(String operator, String systemId, long executionId) {
		log.debug("restart, operator:{}, systemId:{}, executionId:{}", operator, systemId, executionId);

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// The restart is identified only by execution id; the client's returned id is passed
		// straight back.
		return batchClient.restart(operator, executionId);
	}

	/**
	 * 根据作业名重启作业
	 *
	 * @param operator             操作者
	 * @param systemId             批量系统ID
	 * @param jobName              作业名
	 * @return 作业运行执行器id
	 */
	@Override
	public Long restartByJobName(String operator, String systemId, String jobName) {
		log.debug("restartByJobName, operator:{}, systemId:{}, jobName:{}", operator, systemId, jobName);

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// Unlike start, the job name is not checked for emptiness here and is forwarded as given.
		return batchClient.restartByJobName(operator, jobName);
	}

	/**
	 * 停止作业
	 * @param operator           操作者
	 * @param systemId           批量系统ID
	 * @param executionId        执行器id
	 * @return                   停止结果
	 */
	@Override
	public boolean stop(String operator, String systemId, long executionId) {
		log.debug("stop, operator:{}, systemId:{}, executionId:{}", operator, systemId, executionId);

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// The client's boolean result is returned as is.
		return batchClient.stop(operator, executionId);
	}

	/**
	 * 终止任务
	 * @param operator           操作者
	 * @param systemId           批量系统ID
	 * @param jobExecutionId     执行器id
	 * @return                   jobExecution的模型
	 */
	@Override
	public OctopusBatchJobExecution abandon(String operator, String systemId, long jobExecutionId) {
		log.debug("abandon, operator:{}, systemId:{}, jobExecutionId:{}", operator, systemId, jobExecutionId);

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// Converted with step executions included, so the caller sees each step of the abandoned
		// execution; a null result from the client becomes null.
		return jobExecutionConvert(batchClient.abandon(operator, jobExecutionId), true);
	}

	/**
	 * 启动下一次作业
	 *
	 * @param operator     操作者
	 * @param systemId     批量系统ID
	 * @param jobName      作业名
	 * @param chkLastJob   是否检查上次任务
	 * @return 作业运行执行器id
	 */
	@Override
	public Long startNextInstance(String operator, String systemId, String jobName, Boolean chkLastJob) {
		log.debug("startNextInstance, operator:{}, systemId:{}, jobName:{}, chkLastJob:{}", operator, systemId, jobName, chkLastJob);

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// No job name check here either; the client decides what the next instance is and its id
		// is returned directly.
		return batchClient.startNextInstance(operator, jobName, chkLastJob);
	}

	/**
	 * 查询作业实例
	 * @param systemId           批量系统id
	 * @param jobName            作业名
	 * @param start              开始索引
	 * @param count              查询数据量
	 * @return                   作业实例集
	 */
	@Override
	public OctopusBatchJobInstances getJobInstances(String systemId, String jobName, int start, int count) {

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// The client's result is dereferenced directly, so it must be non-null; only the list
		// inside it is allowed to be null.
		BatchJobInstances batchJobInstances = batchClient.getJobInstances(jobName, start, count);

		OctopusBatchJobInstances octopusBatchJobInstances = new OctopusBatchJobInstances();
		// The size is copied from the client independently of the converted page, so it need not
		// equal the length of the list set on the next line.
		octopusBatchJobInstances.setJobInstancesSize(batchJobInstances.getJobInstancesSize());
		// A null instance list from the client becomes an empty list.
		octopusBatchJobInstances.setJobInstances(jobInstancesConvert(batchJobInstances.getJobInstances()));

		return octopusBatchJobInstances;
	}


	/**
	 * 通过jobExecutionId获取对应的jobExecution的明细
	 *
	 * @param systemId        批量系统id
	 * @param executionId     执行器id
	 * @return  对应的jobExecution的明细
	 */
	@Override
	public OctopusBatchJobExecution getJobExecution(String systemId, Long executionId) {

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// Step executions are included for this single-execution lookup; a null execution from the
		// client becomes null.
		return jobExecutionConvert(batchClient.getJobExecution(executionId), true);
	}

	/**
	 * 通过jobExecutionId,stepExecutionId获取对应的stepExecution
	 *
	 * @param systemId            批量系统id
	 * @param jobExecutionId      执行器id
	 * @param stepExecutionId     节点执行id
	 * @return stepExecution
	 */
	@Override
	public OctopusBatchStepExecution getStepExecution(String systemId, Long jobExecutionId, Long stepExecutionId) {

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// A null step execution from the client becomes null.
		return stepExecutionConvert(batchClient.getStepExecution(jobExecutionId, stepExecutionId));
	}

	/**
	 * 通过作业实例id,查询对应的作业实例详情
	 *
	 * @param systemId        批量系统id
	 * @param instanceId      作业实例id
	 * @return  JobInstance
	 */
	@Override
	public OctopusBatchJobInstance getJobInstance(String systemId, Long instanceId) {

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// A null instance from the client becomes null.
		return jobInstanceConvert(batchClient.getJobInstance(instanceId));
	}

	/**
	 * 通过作业实例id,查询对应的jobExecution集
	 *
	 * @param systemId        批量系统id
	 * @param instanceId      作业实例id
	 * @return  JobExecution集
	 */
	@Override
	public List<OctopusBatchJobExecution> getJobExecutions(String systemId, Long instanceId) {

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// Step details are excluded, leaving stepExecutions unset on each result; the List
		// overload is used, so the client's order is kept.
		return jobExecutionsConvert(batchClient.getJobExecutions(instanceId), false);
	}

	/**
	 * 通过作业名,查询对应的jobExecutions
	 *
	 * @param systemId        批量系统id
	 * @param jobName         作业名
	 * @param jobStart        开始索引
	 * @param jobCount        数据量
	 * @return JobExecutions集
	 */
	@Override
	public OctopusBatchJobExecutions getJobExecutionsByJobName(String systemId, String jobName, int jobStart, int jobCount) {

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// As with job instances, the returned wrapper must be non-null because its getters are
		// called directly.
		BatchJobExecutions batchJobExecutions = batchClient.getJobExecutionsByJobName(jobName, jobStart, jobCount);

		OctopusBatchJobExecutions octopusBatchJobExecutions = new OctopusBatchJobExecutions();
		// The total is copied from the client and is not derived from the returned page.
		octopusBatchJobExecutions.setJobTotalSize(batchJobExecutions.getJobTotalSize());
		// Listing results omit step executions, keeping each element to job-level data.
		octopusBatchJobExecutions.setJobExecutions(jobExecutionsConvert(batchJobExecutions.getJobExecutions(), false));

		return octopusBatchJobExecutions;
	}

	/**
	 * 通过作业名,查询对应的正在执行的作业
	 *
	 * @param systemId          批量系统id
	 * @param jobName           作业名
	 * @return  正在执行的作业
	 */
	@Override
	public Set<OctopusBatchJobExecution> findRunningJobExecutions(String systemId, String jobName) {

		if (!BATCH_CLIENT_MAP.containsKey(systemId))
			throw new OctopusBatchException(BatchRespCodeEnum.BAD_REQUEST, "无效systemId:" + systemId);

		AbstractBatchClient batchClient = BATCH_CLIENT_MAP.get(systemId);

		// The Set overload is used here, so the result is a CopyOnWriteArraySet without step
		// executions.
		return jobExecutionsConvert(batchClient.findRunningJobExecutions(jobName), false);
	}


	/**
	 * BatchJobInfo 数据转换
	 *
	 * @param systemId        批量系统id
	 * @param batchJobInfo    批量系统作业模板
	 * @return  作业模板
	 */
	private OctopusBatchJobInfo batchJobInfoConvert(String systemId, BatchJobInfo batchJobInfo) {

		// Null input yields null; otherwise the system id of the client that supplied the template
		// is attached, which is what lets getJobInfos callers know where a job lives.
		OctopusBatchJobInfo octopusBatchJobInfo = null;

		if (batchJobInfo != null) {
			octopusBatchJobInfo = new OctopusBatchJobInfo();
			octopusBatchJobInfo.setSystemId(systemId);
			octopusBatchJobInfo.setJobName(batchJobInfo.getJobName());
			octopusBatchJobInfo.setJobDescrition(batchJobInfo.getJobDescrition());
		}

		return octopusBatchJobInfo;
	}

	/**
	 * JobExecution的数据转换
	 * @param jobExecutions     JobExecution集
	 * @param containStepInfo   是否包含StepExecution信息
	 * @return List<OctopusBatchJobExecution>
	 */
	private List<OctopusBatchJobExecution> jobExecutionsConvert(List<BatchJobExecution> jobExecutions, boolean containStepInfo) {

		// List variant: keeps the source order and, because jobExecutionConvert maps null to null,
		// a null element becomes a null entry.
		List<OctopusBatchJobExecution> jobExecutionsModel = new ArrayList<OctopusBatchJobExecution>();

		if (jobExecutions != null && jobExecutions.size() > 0) {
			Iterator<BatchJobExecution> jobExecutionIte = jobExecutions.iterator();

			while (jobExecutionIte.hasNext()) {

				BatchJobExecution jobExecution = jobExecutionIte.next();

				jobExecutionsModel.add(jobExecutionConvert(jobExecution, containStepInfo));
			}
		}

		return jobExecutionsModel;
	}

	/**
	 * JobExecution集合的数据转换
	 * @param jobExecutions     JobExecution集
	 * @param containStepInfo   是否包含StepExecution信息
	 * @return Set<OctopusBatchJobExecution>
	 */
	private Set<OctopusBatchJobExecution> jobExecutionsConvert(Set<BatchJobExecution> jobExecutions, boolean containStepInfo) {

		// Set variant: CopyOnWriteArraySet drops elements equal under the model's equals and
		// copies its backing array on every add, so building it costs time quadratic in the number
		// of executions.
		Set<OctopusBatchJobExecution> jobExecutionsModel = new CopyOnWriteArraySet<OctopusBatchJobExecution>();

		if (jobExecutions != null && jobExecutions.size() > 0) {
			Iterator<BatchJobExecution> jobExecutionIte = jobExecutions.iterator();

			while (jobExecutionIte.hasNext()) {

				BatchJobExecution jobExecution = jobExecutionIte.next();

				// The add is ignored when an equal execution is already present, so the result may
				// be smaller than the input set.
				jobExecutionsModel.add(jobExecutionConvert(jobExecution, containStepInfo));
			}
		}

		return jobExecutionsModel;

	}

	/**
	 * JobExecution的数据转换
	 * @param jobExecution       JobExecution
	 * @param containStepInfo    是否包含StepExecution信息
	 * @return OctopusBatchJobExecution
	 */
	private OctopusBatchJobExecution jobExecutionConvert(BatchJobExecution jobExecution, boolean containStepInfo) {

		// Stays null for null input, which is how the single-execution lookups return null.
		OctopusBatchJobExecution jobExecutionModel = null;

		if (jobExecution != null) {
			jobExecutionModel = new OctopusBatchJobExecution();

			jobExecutionModel.setId(jobExecution.getId());

			// Parameters and instance are converted whether or not step info is requested.
			jobExecutionModel.setJobParameters(jobParametersConvert(jobExecution.getJobParameters()));
			jobExecutionModel.setJobInstance(jobInstanceConvert(jobExecution.getJobInstance()));

			// When step info is not wanted the step collection is left unset rather than set to an
			// empty collection.
			if (containStepInfo) {
				jobExecutionModel.setStepExecutions(stepExecutionsConvert(jobExecution.getStepExecutions()));
			}

			// Status is copied only when present, so a missing source status leaves the model's
			// own default untouched.
			if (jobExecution.getStatus() != null) {
				jobExecutionModel.setStatus(jobExecution.getStatus());
			}

			jobExecutionModel.setStartTime(jobExecution.getStartTime());
			jobExecutionModel.setCreateTime(jobExecution.getCreateTime());
			jobExecutionModel.setEndTime(jobExecution.getEndTime());

			jobExecutionModel.setLastUpdated(jobExecution.getLastUpdated());

			// Same rule as status: a null exit status is not written over the model's default.
			if (jobExecution.getExitStatus() != null) {
				jobExecutionModel.setExitStatus(jobExecution.getExitStatus());
			}

			jobExecutionModel.setJobConfigurationName(jobExecution.getJobConfigurationName());

		}

		return jobExecutionModel;
	}


	/**
	 * JobInstance集的数据转换
	 * @param jobInstances     JobInstance集
	 * @return List<OctopusBatchJobInstance>
	 */
	private List<OctopusBatchJobInstance> jobInstancesConvert(List<BatchJobInstance> jobInstances) {

		// A null or empty input yields an empty list; null elements become null entries.
		List<OctopusBatchJobInstance> jobInstancesModel = new ArrayList<OctopusBatchJobInstance>();

		if (jobInstances != null && jobInstances.size() > 0) {
			for (BatchJobInstance jobInstance : jobInstances) {
				jobInstancesModel.add(jobInstanceConvert(jobInstance));
			}
		}

		return jobInstancesModel;
	}

	/**
	 * JobInstance的数据转换
	 * @param jobInstance          JobInstance
	 * @return  OctopusBatchJobInstance
	 */
	private OctopusBatchJobInstance jobInstanceConvert(BatchJobInstance jobInstance) {

		// Null input yields null; id, instance id and job name are the only fields carried over.
		OctopusBatchJobInstance jobInstanceModel = null;

		if (jobInstance != null) {
			jobInstanceModel = new OctopusBatchJobInstance();

			jobInstanceModel.setId(jobInstance.getId());
			jobInstanceModel.setInstanceId(jobInstance.getInstanceId());
			jobInstanceModel.setJobName(jobInstance.getJobName());
		}

		return jobInstanceModel;
	}

	/**
	 * JobParameters的数据转换
	 * @param jobParameters             JobParameters
	 * @return  OctopusBatchJobParameters
	 */
	private OctopusBatchJobParameters jobParametersConvert(BatchJobParameters jobParameters) {

		OctopusBatchJobParameters jobParametersModel = null;

		if (jobParameters != null) {
			jobParametersModel = new OctopusBatchJobParameters();

			// The parameter map is dereferenced directly, so a non-null BatchJobParameters must
			// supply a non-null map.
			Map<String, BatchJobParameter> paramMap = jobParameters.getParameters();

			// An empty source map leaves parameters unset on the model instead of setting an empty
			// map.
			if (!paramMap.isEmpty()) {
				Map<String, OctopusBatchJobParameter> paramMapModel = new HashMap<String, OctopusBatchJobParameter>();

				for (Map.Entry<String, BatchJobParameter> entry : paramMap.entrySet()) {
					// Keys are copied as is; a null parameter value becomes a null entry under its
					// key.
					paramMapModel.put(entry.getKey(), jobParameterConvert(entry.getValue()));
				}

				jobParametersModel.setParameters(paramMapModel);
			}

		}

		return jobParametersModel;
	}


	/**
	 * JobParameter的数据转换
	 * @param jobParameter     JobParameter
	 * @return                 OctopusBatchJobParameter
	 */
	private OctopusBatchJobParameter jobParameterConvert(BatchJobParameter jobParameter) {

		// Null input yields null; value and type are copied without conversion.
		OctopusBatchJobParameter jobParameterModel = null;

		if (jobParameter != null) {
			jobParameterModel = new OctopusBatchJobParameter();

			jobParameterModel.setParameter(jobParameter.getParameter());
			jobParameterModel.setParameterType(jobParameter.getParameterType());
		}

		return jobParameterModel;
	}

	/**
	 * StepExecution集的数据转换
	 * @param stepExecutions        StepExecution集
	 * @return                      OctopusBatchStepExecution集
	 */
	private Collection<OctopusBatchStepExecution> stepExecutionsConvert(Collection<BatchStepExecution> stepExecutions) {
		// Steps are collected into a CopyOnWriteArraySet, which keeps insertion order and drops
		// steps equal under the model's equals.
		Collection<OctopusBatchStepExecution> stepExecutionsModel = new CopyOnWriteArraySet<OctopusBatchStepExecution>();

		if (stepExecutions != null && stepExecutions.size() > 0) {
			Iterator<BatchStepExecution> stepExecutionIte = stepExecutions.iterator();
			while (stepExecutionIte.hasNext()) {

				BatchStepExecution stepExecution = stepExecutionIte.next();

				// A null step in the source becomes a null element, which the set allows once.
				stepExecutionsModel.add(stepExecutionConvert(stepExecution));
			}
		}

		return stepExecutionsModel;
	}

	/**
	 * StepExecution的数据转换
	 * @param stepExecution      StepExecution
	 * @return 转好的数据
	 */
	private OctopusBatchStepExecution stepExecutionConvert(BatchStepExecution stepExecution) {
		// Stays null for null input, which getStepExecution returns directly to its caller.
		OctopusBatchStepExecution stepExecutionModel = null;

		if (stepExecution != null) {
			stepExecutionModel = new OctopusBatchStepExecution();

			stepExecutionModel.setId(stepExecution.getId());
			stepExecutionModel.setJobExecutionId(stepExecution.getJobExecutionId());
			stepExecutionModel.setStepName(stepExecution.getStepName());

			// Status is copied only when present, keeping the model's default otherwise.
			if (stepExecution.getStatus() != null) {
				stepExecutionModel.setStatus(stepExecution.getStatus());
			}

			stepExecutionModel.setReadCount(stepExecution.getReadCount());
			stepExecutionModel.setWriteCount(stepExecution.getWriteCount());
			stepExecutionModel.setCommitCount(stepExecution.getCommitCount());
			stepExecutionModel.setRollbackCount(stepExecution.getRollbackCount());
			stepExecutionModel.setReadSkipCount(stepExecution.getReadSkipCount());
			stepExecutionModel.setProcessSkipCount(stepExecution.getProcessSkipCount());
			stepExecutionModel.setWriteSkipCount(stepExecution.getWriteSkipCount());
			stepExecutionModel.setStartTime(stepExecution.getStartTime());
			stepExecutionModel.setEndTime(stepExecution.getEndTime());
			stepExecutionModel.setLastUpdated(stepExecution.getLastUpdated());

			// The exit description is copied only together with a non-null exit status; a
			// description whose status is null is dropped.
			if (stepExecution.getExitStatus() != null) {
				stepExecutionModel.setExitStatus(stepExecution.getExitStatus());
				stepExecutionModel.setExitDescription(stepExecution.getExitDescription());
			}

			// The filter count is copied unconditionally, like the other counters above.
			stepExecutionModel.setFilterCount(stepExecution.getFilterCount());
		}

		return stepExecutionModel;
	}
}
