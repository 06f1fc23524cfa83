/*
 * Holds one job parameter value as an Object, with its type given as text.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 作业参数值及其类型
 */
@Data
public class FishBatchJobParameter implements Serializable {

    private Object parameter;

    private String parameterType;
}
