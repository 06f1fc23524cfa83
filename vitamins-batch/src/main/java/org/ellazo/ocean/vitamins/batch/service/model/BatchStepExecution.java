/*
 * Serializable copy of one step execution, with its counters, timestamps and split exit status,
 * filled by BatchServiceImpl.
 */
package org.ellazo.ocean.vitamins.batch.service.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 批处理步骤执行
 */
@Data
public class BatchStepExecution implements Serializable {

    private Long id;

    private Long jobExecutionId;

    private String stepName;

    private String status;

    private Integer readCount;

    private Integer writeCount;

    private Integer commitCount;

    private Integer rollbackCount;

    private Integer readSkipCount;

    private Integer processSkipCount;

    private Integer writeSkipCount;

    private Integer filterCount;

    private Date startTime;

    private Date endTime;

    private Date lastUpdated;

    /**
     * Exit code only; its free-text detail is in exitDescription.
     */
    private String exitStatus;

    private String exitDescription;
}
