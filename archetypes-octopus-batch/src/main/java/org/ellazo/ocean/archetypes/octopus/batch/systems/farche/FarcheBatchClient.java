/*
 * Adapts the generic batch-client contract of AbstractBatchClient to the system named "farche".
 * Each call builds a Fish request object, sends it through an injected outbound gateway, and maps
 * the Fish response models into the Batch service models. Query methods use the gateway's explore
 * call and stamp a request time. Control methods (start, restart, stop, abandon, next instance)
 * use operate and carry the operator name instead. Every gateway-backed method has the same shape:
 * a response code other than SUCCESS becomes an OctopusBatchException with FAILURE, and any other
 * exception becomes one with SYSTEM_ERROR. The stateless private converters at the bottom are
 * shared by all of them and nest from job execution down to instance, parameters and step
 * executions.
 */
package org.ellazo.ocean.archetypes.octopus.batch.systems.farche;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.ellazo.ocean.archetypes.octopus.batch.systems.farche.config.FarcheBatchClientConfig;
import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionsByJobNameRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionsByJobNameResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionsRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobExecutionsResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInfosRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInfosResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInstanceRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInstanceResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInstancesRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetJobInstancesResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetRunningJobExecutionsRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetRunningJobExecutionsResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetStepExecutionRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.explore.FishBatchGetStepExecutionResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInfo;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobInstance;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobParameter;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobParameters;
import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchStepExecution;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchAbandonRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchAbandonResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchRestartByJobNameRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchRestartByJobNameResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchRestartRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchRestartResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStartNextInstanceRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStartNextInstanceResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStartRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStartResponse;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStopRequest;
import org.ellazo.ocean.skeletons.fish.batch.api.operate.FishBatchStopResponse;
import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusBatchException;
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
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so that the gateway field is injected before any method runs.
 * Apart from the static logger, that gateway is the only field, so calls share no mutable state
 * inside this class.
 */
@Component
public class FarcheBatchClient extends AbstractBatchClient {

    private final static Logger log = LoggerFactory.getLogger(FarcheBatchClient.class);

    /**
     * Single channel to the remote side, used by every method except getSystemId. explore carries
     * read-only queries and operate carries commands. Both results are cast by the caller to the
     * response type that matches the request it sent.
     */
    @Autowired
    private FarcheBatchClientConfig.FarcheBatchOutboundGateway farcheBatchOutboundGateway;

    @Override
    public String getSystemId() {
        // Fixed identifier for this client; the log lines below repeat the same literal instead of
        // calling this method, so a rename must touch both.
        return "farche";
    }

    @Override
    public List<BatchJobInfo> getJobInfos() {
        FishBatchGetJobInfosRequest request = new FishBatchGetJobInfosRequest();
        // The request time is taken when the request object is built, just before the gateway
        // call, not when the response arrives.
        request.setRqTime(new Date());
        try {
            // The cast trusts the gateway to answer a job-infos request with a job-infos response.
            // A different type raises ClassCastException, which ends in the SYSTEM_ERROR branch
            // below.
            FishBatchGetJobInfosResponse response = (FishBatchGetJobInfosResponse)farcheBatchOutboundGateway.explore(request);
            // The SUCCESS code sits on the left of equals, so a response whose code is null
            // compares unequal and takes the FAILURE branch instead of throwing. A null response
            // object, however, fails on getRespCode and lands in the SYSTEM_ERROR branch.
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                // Builds the exception text as "code:description" so the caller sees Farche's own
                // code alongside the mapped FAILURE code.
                String errorMsg = getErrorMsg(response);
                log.error("{} getJobInfos failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // The result list is built even when Farche returns no job infos, so callers get an
            // empty list, never null.
            List<BatchJobInfo> jobInfos = new ArrayList<>();
            List<FishBatchJobInfo> fishJobInfos = response.getJobInfos();
            if(fishJobInfos!=null && !fishJobInfos.isEmpty()){
                for(FishBatchJobInfo fishJobInfo : fishJobInfos){
                    // A null entry in the remote list is kept as a null entry here, because
                    // batchJobInfoConvert returns null for it rather than skipping it.
                    jobInfos.add(batchJobInfoConvert(fishJobInfo));
                }
            }
            return jobInfos;
        } catch (OctopusBatchException e) {
            throw e;
        } catch(Exception e){
            // Farche's own refusal passes through above with its FAILURE code; any other exception
            // raised inside the try is logged and rethrown as an OctopusBatchException with
            // SYSTEM_ERROR, carrying only the caught exception's message.
            log.error("{} getJobInfos error {}", "farche", e);
            // Only the message text travels on; the caught exception is not attached as a cause.
            // Exceptions without a message therefore yield a null description.
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public BatchJobInstances getJobInstances(String jobName, int start, int count) {
        FishBatchGetJobInstancesRequest request = new FishBatchGetJobInstancesRequest();
        request.setJobName(jobName);
        // Start and count are forwarded as given, with no range check here; negative or oversized
        // values are left for Farche to accept or refuse.
        request.setStart(start);
        request.setCount(count);
        request.setRqTime(new Date());
        try {
            FishBatchGetJobInstancesResponse response = (FishBatchGetJobInstancesResponse)farcheBatchOutboundGateway.explore(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} getJobInstances failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            BatchJobInstances batchJobInstances = new BatchJobInstances();
            // The size is copied from the response as Farche reports it, not computed from the
            // list below. The two may differ, for example when the size counts all instances but
            // the list holds one page.
            batchJobInstances.setJobInstancesSize(response.getJobInstancesSize());
            // A null or empty instance list from Farche becomes an empty list, while null entries
            // inside it stay null.
            batchJobInstances.setJobInstances(jobInstancesConvert(response.getJobInstances()));
            return batchJobInstances;
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} getJobInstances error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public BatchJobExecution getJobExecution(Long executionId) {
        FishBatchGetJobExecutionRequest request = new FishBatchGetJobExecutionRequest();
        request.setExecutionId(executionId);
        request.setRqTime(new Date());
        try {
            FishBatchGetJobExecutionResponse response = (FishBatchGetJobExecutionResponse)farcheBatchOutboundGateway.explore(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} getJobExecution failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // When the response carries no execution, the converter yields null and the method
            // returns null rather than throwing.
            return jobExecutionConvert(response.getJobExecution());
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} getJobExecution error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public BatchStepExecution getStepExecution(Long jobExecutionId, Long stepExecutionId) {
        FishBatchGetStepExecutionRequest request = new FishBatchGetStepExecutionRequest();
        // Both ids are sent together, so the step is looked up within the given job execution; the
        // code does no local check that they belong together.
        request.setJobExecutionId(jobExecutionId);
        request.setStepExecutionId(stepExecutionId);
        request.setRqTime(new Date());
        try {
            FishBatchGetStepExecutionResponse response = (FishBatchGetStepExecutionResponse)farcheBatchOutboundGateway.explore(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} getStepExecution failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // As with the job execution lookup, a response without a step execution makes this
            // method return null.
            return stepExecutionConvert(response.getStepExecution());
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} getStepExecution error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public BatchJobInstance getJobInstance(Long instanceId) {
        FishBatchGetJobInstanceRequest request = new FishBatchGetJobInstanceRequest();
        request.setInstanceId(instanceId);
        request.setRqTime(new Date());
        try {
            FishBatchGetJobInstanceResponse response = (FishBatchGetJobInstanceResponse)farcheBatchOutboundGateway.explore(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} getJobInstance failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // Returns null when Farche answers with success but no job instance.
            return jobInstanceConvert(response.getJobInstance());
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} getJobInstance error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public List<BatchJobExecution> getJobExecutions(Long instanceId) {
        FishBatchGetJobExecutionsRequest request = new FishBatchGetJobExecutionsRequest();
        request.setInstanceId(instanceId);
        request.setRqTime(new Date());
        try {
            FishBatchGetJobExecutionsResponse response = (FishBatchGetJobExecutionsResponse)farcheBatchOutboundGateway.explore(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} getJobExecutions failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // Resolves to the List overload of jobExecutionsConvert, so order from Farche is kept
            // and a null list becomes an empty one.
            return jobExecutionsConvert(response.getJobExecutions());
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} getJobExecutions error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public BatchJobExecutions getJobExecutionsByJobName(String jobName, int start, int count) {
        FishBatchGetJobExecutionsByJobNameRequest request = new FishBatchGetJobExecutionsByJobNameRequest();
        request.setJobName(jobName);
        // The start and count arguments go into the jobStart and jobCount fields of this request
        // type, unlike the start and count fields of the instances request.
        request.setJobStart(start);
        request.setJobCount(count);
        request.setRqTime(new Date());
        try {
            FishBatchGetJobExecutionsByJobNameResponse response = (FishBatchGetJobExecutionsByJobNameResponse)farcheBatchOutboundGateway.explore(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} getJobExecutionsByJobName failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            BatchJobExecutions batchJobExecutions = new BatchJobExecutions();
            // The total is taken straight from Farche and is independent of how many executions
            // the returned list holds.
            batchJobExecutions.setJobTotalSize(response.getJobTotalSize());
            batchJobExecutions.setJobExecutions(jobExecutionsConvert(response.getJobExecutions()));
            return batchJobExecutions;
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} getJobExecutionsByJobName error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public Set<BatchJobExecution> findRunningJobExecutions(String jobName) {
        FishBatchGetRunningJobExecutionsRequest request = new FishBatchGetRunningJobExecutionsRequest();
        request.setJobName(jobName);
        request.setRqTime(new Date());
        try {
            FishBatchGetRunningJobExecutionsResponse response = (FishBatchGetRunningJobExecutionsResponse)farcheBatchOutboundGateway.explore(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} findRunningJobExecutions failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // The getter's static type is a Set, so the Set overload of jobExecutionsConvert is
            // chosen. The result is a CopyOnWriteArraySet, in which converted executions equal
            // under BatchJobExecution.equals collapse into one entry.
            return jobExecutionsConvert(response.getJobExecutions());
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} findRunningJobExecutions error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public Long start(String operateUser, String jobName, String parameters, Boolean checkLastJob) {
        // Operate requests carry the operating user and set no request time, unlike the explore
        // requests above.
        FishBatchStartRequest request = new FishBatchStartRequest();
        request.setOperator(operateUser);
        request.setJobName(jobName);
        // The parameters string is passed unparsed; its format is interpreted only on Farche's
        // side.
        request.setParameters(parameters);
        // The Boolean is forwarded as is, so a null checkLastJob reaches Farche as null.
        request.setCheckLastJob(checkLastJob);
        try {
            FishBatchStartResponse response = (FishBatchStartResponse)farcheBatchOutboundGateway.operate(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} start failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // Returns the id of the job execution Farche started, exactly as reported; a success
            // response without an id yields null.
            return response.getJobExecutionId();
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} start error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public Long restart(String operateUser, long executionId) {
        FishBatchRestartRequest request = new FishBatchRestartRequest();
        request.setOperator(operateUser);
        // Restarts by a specific execution id, whereas restartByJobName below names only the job.
        request.setJobExecutionId(executionId);
        try {
            FishBatchRestartResponse response = (FishBatchRestartResponse)farcheBatchOutboundGateway.operate(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} restart failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // The returned id is the execution Farche created for the restart, as reported by the
            // response.
            return response.getJobExecutionId();
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} restart error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public Long restartByJobName(String operateUser, String jobName) {
        FishBatchRestartByJobNameRequest request = new FishBatchRestartByJobNameRequest();
        request.setOperator(operateUser);
        // Only the job name is sent, so which execution gets restarted is decided by Farche, not
        // by this code.
        request.setJobName(jobName);
        try {
            FishBatchRestartByJobNameResponse response = (FishBatchRestartByJobNameResponse)farcheBatchOutboundGateway.operate(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} restartByJobName failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            return response.getJobExecutionId();
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} restartByJobName error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public boolean stop(String operateUser, long executionId) {
        FishBatchStopRequest request = new FishBatchStopRequest();
        request.setOperator(operateUser);
        request.setJobExecutionId(executionId);
        try {
            FishBatchStopResponse response = (FishBatchStopResponse)farcheBatchOutboundGateway.operate(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} stop failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // A SUCCESS response with a false stopped flag is returned as false, not raised as an
            // error; only a non-SUCCESS code throws.
            return response.getStopped();
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} stop error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public BatchJobExecution abandon(String operateUser, long jobExecutionId) {
        FishBatchAbandonRequest request = new FishBatchAbandonRequest();
        request.setOperator(operateUser);
        // The execution to abandon is identified solely by this id, together with the operator for
        // the record.
        request.setJobExecutionId(jobExecutionId);
        try {
            FishBatchAbandonResponse response = (FishBatchAbandonResponse)farcheBatchOutboundGateway.operate(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} abandon failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // Returns the execution state Farche sends back after abandoning, converted like any
            // other execution, or null if the response holds none.
            return jobExecutionConvert(response.getJobExecution());
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} abandon error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    public Long startNextInstance(String operateUser, String jobName, Boolean checkLastJob) {
        // Unlike start, no parameter string is sent, so any parameters for the next instance come
        // from Farche's side.
        FishBatchStartNextInstanceRequest request = new FishBatchStartNextInstanceRequest();
        request.setOperator(operateUser);
        request.setJobName(jobName);
        request.setCheckLastJob(checkLastJob);
        try {
            FishBatchStartNextInstanceResponse response = (FishBatchStartNextInstanceResponse)farcheBatchOutboundGateway.operate(request);
            if(!BatchRespCodeEnum.SUCCESS.getRespCode().equals(response.getRespCode())){
                String errorMsg = getErrorMsg(response);
                log.error("{} startNextInstance failed {}", "farche", errorMsg);
                throw new OctopusBatchException(BatchRespCodeEnum.FAILURE, errorMsg);
            }
            // The returned id is whatever Farche reports for the newly launched execution.
            return response.getJobExecutionId();
        } catch (OctopusBatchException e) {
            throw e;
        } catch (Exception e) {
            log.error("{} startNextInstance error {}", "farche", e);
            throw new OctopusBatchException(BatchRespCodeEnum.SYSTEM_ERROR, e.getLocalizedMessage());
        }
    }

    /**
     * Joins code and description with a colon; for example, code "E01" with description "job busy"
     * gives "E01:job busy". A missing description shows as "E01:null".
     */
    private String getErrorMsg(FishBatchResponse response) {
        return response.getRespCode() + ":" + response.getRespDesc();
    }

    /**
     * Copies only name and description, keeping the model's own getter and setter spelling.
     * Returns null for a null input so the caller can keep list positions.
     */
    private BatchJobInfo batchJobInfoConvert(FishBatchJobInfo fishBatchJobInfo) {
        if(fishBatchJobInfo != null){
            BatchJobInfo batchJobInfo = new BatchJobInfo();
            batchJobInfo.setJobName(fishBatchJobInfo.getJobName());
            batchJobInfo.setJobDescrition(fishBatchJobInfo.getJobDescrition());
            return batchJobInfo;
        }
        return null;
    }

    /**
     * List form of the execution converter. It keeps Farche's order and one output slot per input,
     * including nulls, and returns an empty list for null or empty input.
     */
    private List<BatchJobExecution> jobExecutionsConvert(List<FishBatchJobExecution> fishJobExecutions) {
        List<BatchJobExecution> jobExecutionsModel = new ArrayList<>();
        if(fishJobExecutions!=null && fishJobExecutions.size()>0){
            Iterator<FishBatchJobExecution> jobExecutionIte = fishJobExecutions.iterator();
            while(jobExecutionIte.hasNext()){
                FishBatchJobExecution jobExecution = jobExecutionIte.next();
                jobExecutionsModel.add(jobExecutionConvert(jobExecution));
            }
        }
        return jobExecutionsModel;
    }

    /**
     * Set form of the execution converter, used where the contract returns a Set.
     * CopyOnWriteArraySet keeps insertion order and drops any element equal under equals to one
     * already added. Each add copies the backing array, so n executions cost work proportional to
     * n squared.
     */
    private Set<BatchJobExecution> jobExecutionsConvert(Set<FishBatchJobExecution> fishJobExecutions) {
        Set<BatchJobExecution> jobExecutionsModel = new CopyOnWriteArraySet<>();
        if(fishJobExecutions!=null && fishJobExecutions.size()>0){
            Iterator<FishBatchJobExecution> jobExecutionIte = fishJobExecutions.iterator();
            while(jobExecutionIte.hasNext()){
                FishBatchJobExecution jobExecution = jobExecutionIte.next();
                jobExecutionsModel.add(jobExecutionConvert(jobExecution));
            }
        }
        return jobExecutionsModel;
    }

    /**
     * Copies scalar fields directly and delegates nested parts to the other converters. Those
     * differ on missing data: null parameters or instance stay null, but a null step collection
     * becomes an empty collection.
     */
    private BatchJobExecution jobExecutionConvert(FishBatchJobExecution fishJobExecution) {
        BatchJobExecution jobExecutionModel = null;
        if(fishJobExecution !=null){
            jobExecutionModel = new BatchJobExecution();
            jobExecutionModel.setId(fishJobExecution.getId());
            jobExecutionModel.setJobParameters(jobParametersConvert(fishJobExecution.getJobParameters()));
            jobExecutionModel.setJobInstance(jobInstanceConvert(fishJobExecution.getJobInstance()));
            jobExecutionModel.setStepExecutions(stepExecutionsConvert(fishJobExecution.getStepExecutions()));
            jobExecutionModel.setStatus(fishJobExecution.getStatus());
            jobExecutionModel.setStartTime(fishJobExecution.getStartTime());
            jobExecutionModel.setCreateTime(fishJobExecution.getCreateTime());
            jobExecutionModel.setEndTime(fishJobExecution.getEndTime());
            jobExecutionModel.setLastUpdated(fishJobExecution.getLastUpdated());
            jobExecutionModel.setExitStatus(fishJobExecution.getExitStatus());
            jobExecutionModel.setJobConfigurationName(fishJobExecution.getJobConfigurationName());
        }
        return jobExecutionModel;
    }

    /**
     * Mirrors the list execution converter for job instances: empty list for null or empty input,
     * with null entries preserved.
     */
    private List<BatchJobInstance> jobInstancesConvert(List<FishBatchJobInstance> fishJobInstances) {
        List<BatchJobInstance> jobInstancesModel = new ArrayList<>();
        if(fishJobInstances!=null && fishJobInstances.size()>0){
            for(FishBatchJobInstance jobInstance : fishJobInstances){
                jobInstancesModel.add(jobInstanceConvert(jobInstance));
            }
        }
        return jobInstancesModel;
    }

    private BatchJobInstance jobInstanceConvert(FishBatchJobInstance fishJobInstance) {
        BatchJobInstance jobInstanceModel = null;
        if(fishJobInstance !=null){
            jobInstanceModel = new BatchJobInstance();
            jobInstanceModel.setId(fishJobInstance.getId());
            // Both the id and the separate instanceId are carried over unchanged; the converter
            // does not relate one to the other.
            jobInstanceModel.setInstanceId(fishJobInstance.getInstanceId());
            jobInstanceModel.setJobName(fishJobInstance.getJobName());
        }
        return jobInstanceModel;
    }

    /**
     * Returns null only when the whole parameters object is null. The inner map is dereferenced
     * without a null check, so a non-null parameters object must supply a non-null map.
     */
    private BatchJobParameters jobParametersConvert(FishBatchJobParameters fishJobParameters){
        BatchJobParameters jobParametersModel = null;
        if(fishJobParameters!=null){
            jobParametersModel = new BatchJobParameters();
            Map<String,FishBatchJobParameter> paramMap = fishJobParameters.getParameters();
            // For an empty map, the model is still created but its parameters are left unset, not
            // set to an empty map.
            if(!paramMap.isEmpty()){
                Map<String,BatchJobParameter> paramMapModel = new HashMap<>();
                for(Map.Entry<String, FishBatchJobParameter> entry : paramMap.entrySet()){
                    // Keys are copied verbatim into a new HashMap, and a null parameter value
                    // stays null under its key through jobParameterConvert.
                    paramMapModel.put(entry.getKey(), jobParameterConvert(entry.getValue()));
                }
                jobParametersModel.setParameters(paramMapModel);
            }
        }
        return jobParametersModel;
    }

    /**
     * Copies the value and its type name together so that the pair stays consistent; null input
     * gives null.
     */
    private BatchJobParameter jobParameterConvert(FishBatchJobParameter fishJobParameter){
        BatchJobParameter jobParameterModel = null;
        if(fishJobParameter!=null){
            jobParameterModel = new BatchJobParameter();
            jobParameterModel.setParameter(fishJobParameter.getParameter());
            jobParameterModel.setParameterType(fishJobParameter.getParameterType());
        }
        return jobParameterModel;
    }

    /**
     * Declared as a Collection but backed by a CopyOnWriteArraySet, so duplicates under
     * BatchStepExecution.equals are dropped. If that class keeps Object's identity equals, every
     * freshly converted step is distinct and all are kept. A null input gives an empty collection.
     */
    private Collection<BatchStepExecution> stepExecutionsConvert(Collection<FishBatchStepExecution> fishStepExecutions) {
        Collection<BatchStepExecution> stepExecutionsModel = new CopyOnWriteArraySet<>();
        if(fishStepExecutions!=null && fishStepExecutions.size()>0){
            Iterator<FishBatchStepExecution> stepExecutionIte = fishStepExecutions.iterator();
            while(stepExecutionIte.hasNext()){
                FishBatchStepExecution stepExecution = stepExecutionIte.next();
                stepExecutionsModel.add(stepExecutionConvert(stepExecution));
            }
        }
        return stepExecutionsModel;
    }

    /**
     * Copies every counter, timestamp and status field one to one with no validation, so values
     * such as a rollback count larger than the commit count pass through as Farche sent them.
     */
    private BatchStepExecution stepExecutionConvert(FishBatchStepExecution fishStepExecution){
        BatchStepExecution stepExecutionModel = null;
        if(fishStepExecution!=null){
            stepExecutionModel = new BatchStepExecution();
            stepExecutionModel.setId(fishStepExecution.getId());
            stepExecutionModel.setJobExecutionId(fishStepExecution.getJobExecutionId());
            stepExecutionModel.setStepName(fishStepExecution.getStepName());
            stepExecutionModel.setStatus(fishStepExecution.getStatus());
            stepExecutionModel.setReadCount(fishStepExecution.getReadCount());
            stepExecutionModel.setWriteCount(fishStepExecution.getWriteCount());
            stepExecutionModel.setCommitCount(fishStepExecution.getCommitCount());
            stepExecutionModel.setRollbackCount(fishStepExecution.getRollbackCount());
            stepExecutionModel.setReadSkipCount(fishStepExecution.getReadSkipCount());
            stepExecutionModel.setProcessSkipCount(fishStepExecution.getProcessSkipCount());
            stepExecutionModel.setWriteSkipCount(fishStepExecution.getWriteSkipCount());
            stepExecutionModel.setStartTime(fishStepExecution.getStartTime());
            stepExecutionModel.setEndTime(fishStepExecution.getEndTime());
            stepExecutionModel.setLastUpdated(fishStepExecution.getLastUpdated());
            stepExecutionModel.setExitStatus(fishStepExecution.getExitStatus());
            stepExecutionModel.setExitDescription(fishStepExecution.getExitDescription());
            stepExecutionModel.setFilterCount(fishStepExecution.getFilterCount());
        }
        return stepExecutionModel;
    }

}
