/*
 * Base for handlers of internal requests. Each concrete handler names its request and response
 * types as type arguments, and reads them back through reflection so a dispatcher can find the
 * handler by request class name and call handle.
 */
package org.ellazo.ocean.skeletons.octopus.online.internal;

import java.lang.reflect.ParameterizedType;

import org.ellazo.ocean.skeletons.octopus.online.api.internal.OctopusInternalRequest;
import org.ellazo.ocean.skeletons.octopus.online.api.internal.OctopusInternalResponse;

/**
 * 内部请求处理
 *
 * @param <REQ>  {@link OctopusInternalRequest}的子类，表示业务参数
 * @param <RESP> {@link OctopusInternalResponse}的子类，表示业务返回结果
 */
@SuppressWarnings("unchecked")
public abstract class AbstractInternalHandler<REQ extends OctopusInternalRequest<RESP>, RESP extends OctopusInternalResponse> {
    /**
     * 获取REQ 类的全名
     *
     * @return
     */
    public String getRequestName() {
        // This reads the generic superclass of the runtime class. It only works when that class
        // directly extends this one with concrete classes as type arguments. Otherwise the cast to
        // ParameterizedType or to Class fails at runtime.
        Class<REQ> tClass =
                (Class<REQ>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return tClass.getName();
    }

    /**
     * 获取REQ 类
     *
     * @return
     */
    public Class<REQ> getRequestClass() {
        // Index 0 is REQ, found by the same lookup as getRequestName.
        return (Class<REQ>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * 获取RESP 类
     *
     * @return
     */
    public Class<RESP> getResponseClass() {
        // Index 1 is RESP, the second type argument of the direct subclass.
        return (Class<RESP>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    /**
     * 处理方法
     *
     * @param request
     * @return
     * @throws Exception
     */
    public abstract RESP handle(REQ request) throws Exception;
}
