/*
 * One job parameter: its raw value and the name of its Spring Batch type.
 */
package org.ellazo.ocean.vitamins.batch.service.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 作业参数值及其类型
 */
@Data
public class BatchJobParameter implements Serializable {

    private Object parameter;

    private String parameterType;
}
