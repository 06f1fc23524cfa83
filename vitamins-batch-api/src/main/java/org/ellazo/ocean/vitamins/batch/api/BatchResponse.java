/*
 * Abstract serializable base that carries a response code and its description.
 */
package org.ellazo.ocean.vitamins.batch.api;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for both fields.
 */
@Data
public abstract class BatchResponse implements Serializable {
    private String respCode;

    private String respDesc;
}
