package org.ellazo.ocean.skeletons.fish.batch.api;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

import lombok.Data;

/**
 * Common base for every fish batch request; T is the response type the request yields.
 */
@Data
public abstract class FishBatchRequest<T extends FishBatchResponse> implements Serializable {

    /**
     * 以具体请求类直接父类的泛型参数创建应答对象
     */
    @SuppressWarnings("unchecked")
    public T createResponse() {
        try {
            Class<T> responseClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return responseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("fail to create response for " + getClass().getName(), e);
        }
    }
}
