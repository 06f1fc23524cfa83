/*
 * Base class for request handlers. getRequestClass and getResponseClass read the first and second
 * type arguments from the direct generic superclass. This works only when the runtime class itself
 * extends this class with concrete type arguments; otherwise the cast to ParameterizedType throws
 * ClassCastException.
 */
package org.ellazo.ocean.skeletons.octopus.batch.endpoint;

import java.lang.reflect.ParameterizedType;

import org.ellazo.ocean.skeletons.octopus.batch.exception.OctopusBatchException;

/**
 * 描述：定义服务处理的接口 请求处理을 위한 추상 클래스 일부만 구현하고 나머지는 상속받은 클래스에서 한다.
 * 获取request类型，即获取泛型中对应的前者
 */
public abstract class AbstractOctopusBatchHandler<REQ, RESP> {

    public Class<REQ> getRequestClass() {
        return (Class<REQ>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Class<RESP> getResponseClass() {
        return (Class<RESP>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    public abstract RESP handle(REQ request) throws OctopusBatchException;
}
