/*
 * One page of job executions, together with the total count.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 一页作业执行及总数
 */
@Data
public class OctopusBatchJobExecutions implements Serializable {

    /**
     * The total across all pages, not the size of this page.
     */
    private Integer jobTotalSize;

    private List<OctopusBatchJobExecution> jobExecutions;
}
