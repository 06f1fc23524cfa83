/*
 * Page holder that pairs a list of job instances with the total instance count.
 */
package org.ellazo.ocean.vitamins.batch.service.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 一页作业实例及作业实例总数
 */
@Data
public class BatchJobInstances implements Serializable {

    private Integer jobInstancesSize;

    private List<BatchJobInstance> jobInstances;
}
