/*
 * Job parameters keyed by name, as copied from a job execution.
 */
package org.ellazo.ocean.vitamins.batch.service.model;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * 作业参数
 */
@Data
public class BatchJobParameters implements Serializable {

    private Map<String, BatchJobParameter> parameters;
}
