/*
 * Base batch request carrying the target systemId; createResponse builds the matching response by
 * reflection.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

import lombok.Data;

/**
 * Octopus批量请求，systemId指定目标批量系统
 *
 * @param <T> 响应
 */
@Data
public abstract class OctopusBatchRequest<T extends OctopusBatchResponse> implements Serializable {

    private String systemId;

    /**
     * 以具体类直接继承的父类的泛型参数创建响应
     */
    @SuppressWarnings("unchecked")
    public T createResponse() {
        try {
            // Takes the first type argument of the direct superclass, e.g.
            // OctopusBatchGetJobInstanceResponse for OctopusBatchGetJobInstanceRequest; that class
            // needs a no-arg constructor.
            Class<T> responseClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return responseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("fail to create response for " + getClass().getName(), e);
        }
    }
}
