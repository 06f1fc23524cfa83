/*
 * The job parameters of an execution, keyed by name.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.model;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * 作业参数
 */
@Data
public class OctopusBatchJobParameters implements Serializable {

    /**
     * The key is the parameter name, e.g. "k" for a start argument "k=v".
     */
    private Map<String, OctopusBatchJobParameter> parameters;
}
