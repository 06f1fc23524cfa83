package org.ellazo.ocean.skeletons.fish.batch.endpoint;

import java.lang.reflect.ParameterizedType;

import org.ellazo.ocean.vitamins.batch.exception.BatchException;

public abstract class AbstractFishBatchHandler<REQ, RESP> {

    /**
     * Reads the type arguments of the direct superclass, so a handler must extend this class
     * directly with concrete types or the cast fails.
     */
    @SuppressWarnings("unchecked")
    public Class<REQ> getRequestClass() {
        Class<REQ> tClass = (Class<REQ>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        return tClass;
    }

    @SuppressWarnings("unchecked")
    public Class<RESP> getResponseClass() {
        Class<RESP> tClass = (Class<RESP>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[1];
        return tClass;
    }

    public abstract RESP handle(REQ request) throws BatchException;
}
