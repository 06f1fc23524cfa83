/*
 * Copy of a Spring Batch JobInstance: both ids and the job name.
 */
package org.ellazo.ocean.vitamins.batch.service.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 批处理作业实例
 */
@Data
public class BatchJobInstance implements Serializable {

    private Long id;

    private Long instanceId;

    private String jobName;
}
