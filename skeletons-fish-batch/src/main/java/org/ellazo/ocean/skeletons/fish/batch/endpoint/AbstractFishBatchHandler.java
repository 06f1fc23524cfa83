/*
 * Base for request handlers, which learn their request and response types from the concrete
 * subclass's generic superclass.
 */
package org.ellazo.ocean.skeletons.fish.batch.endpoint;

import java.lang.reflect.ParameterizedType;

import org.ellazo.ocean.vitamins.batch.exception.BatchException;

public abstract class AbstractFishBatchHandler<REQ, RESP> {

    @SuppressWarnings("unchecked")
    public Class<REQ> getRequestClass() {
        // Works only when the runtime class directly extends this class with concrete type
        // arguments.
        return (Class<REQ>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @SuppressWarnings("unchecked")
    public Class<RESP> getResponseClass() {
        return (Class<RESP>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[1];
    }

    public abstract RESP handle(REQ request) throws BatchException;
}
