/*
 * Serializable snapshot of one job execution that BatchServiceImpl fills from a Spring Batch
 * JobExecution.
 */
package org.ellazo.ocean.vitamins.batch.service.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import lombok.Data;

/**
 * 批处理作业执行
 */
@Data
public class BatchJobExecution implements Serializable {

    private Long id;

    private BatchJobParameters jobParameters;

    private BatchJobInstance jobInstance;

    private Collection<BatchStepExecution> stepExecutions;

    /**
     * Name of a BatchStatus, such as COMPLETED, FAILED or STOPPED.
     */
    private String status;

    private Date startTime;

    private Date createTime;

    private Date endTime;

    private Date lastUpdated;

    private String exitStatus;

    private String jobConfigurationName;
}
