/*
 * One page of job instances, together with their total count.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 一页作业实例及作业实例总数
 */
@Data
public class OctopusBatchJobInstances implements Serializable {

    /**
     * The total count, which can exceed the size of this page's list.
     */
    private Integer jobInstancesSize;

    private List<OctopusBatchJobInstance> jobInstances;
}
