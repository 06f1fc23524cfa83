/*
 * Page holder that pairs a list of executions with a total count, with accessors generated by
 * Lombok.
 */
package org.ellazo.ocean.vitamins.batch.service.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 一页作业执行及总数
 */
@Data
public class BatchJobExecutions implements Serializable {

    private Integer jobTotalSize;

    private List<BatchJobExecution> jobExecutions;
}
