/*
 * Serializable value holding a job instance's id, instance id and job name, with Lombok accessors.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 批处理作业实例
 */
@Data
public class FishBatchJobInstance implements Serializable {

    private Long id;

    private Long instanceId;

    private String jobName;
}
