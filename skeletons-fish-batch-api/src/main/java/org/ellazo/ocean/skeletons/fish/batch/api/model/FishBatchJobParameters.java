/*
 * Maps each job parameter name to its value-and-type pair; Lombok supplies accessors and equality.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.model;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * 作业参数
 */
@Data
public class FishBatchJobParameters implements Serializable {

    private Map<String, FishBatchJobParameter> parameters;
}
