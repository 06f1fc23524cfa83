/*
 * Serializable snapshot of one job run with its parameters, instance, steps, status texts and
 * timestamps.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import lombok.Data;

/**
 * 批处理作业执行
 */
@Data
public class OctopusBatchJobExecution implements Serializable {

    private Long id;

    private OctopusBatchJobParameters jobParameters;

    private OctopusBatchJobInstance jobInstance;

    private Collection<OctopusBatchStepExecution> stepExecutions;

    /**
     * Plain text such as STARTED, STOPPED, COMPLETED, FAILED or ABANDONED, compared as strings.
     */
    private String status;

    private Date startTime;

    private Date createTime;

    private Date endTime;

    private Date lastUpdated;

    private String exitStatus;

    private String jobConfigurationName;
}
