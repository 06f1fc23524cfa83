/*
 * Name and description read from a @BatchJob annotation by getJobInfos.
 */
package org.ellazo.ocean.vitamins.batch.service.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 批处理作业信息
 */
@Data
public class BatchJobInfo implements Serializable {

    private String jobName;

    private String jobDescrition;
}
