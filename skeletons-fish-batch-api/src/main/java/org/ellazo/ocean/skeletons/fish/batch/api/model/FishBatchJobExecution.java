/*
 * Serializable snapshot of one job execution: its parameters, instance, step executions, status
 * and exit status as strings, and its timestamps. Lombok's @Data supplies accessors, equals and
 * hashCode.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import lombok.Data;

/**
 * 批处理作业执行
 */
@Data
public class FishBatchJobExecution implements Serializable {

    private Long id;

    private FishBatchJobParameters jobParameters;

    private FishBatchJobInstance jobInstance;

    private Collection<FishBatchStepExecution> stepExecutions;

    private String status;

    private Date startTime;

    private Date createTime;

    private Date endTime;

    private Date lastUpdated;

    private String exitStatus;

    private String jobConfigurationName;
}
