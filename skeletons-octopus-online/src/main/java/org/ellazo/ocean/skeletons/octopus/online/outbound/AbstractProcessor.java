package org.ellazo.ocean.skeletons.octopus.online.outbound;

import java.lang.reflect.ParameterizedType;

/**
 * 外发请求处理
 *
 * @param <REQ>  外发请求类型
 * @param <RESP> 业务返回结果
 */
@SuppressWarnings("unchecked")
public abstract class AbstractProcessor<REQ, RESP> {
    /**
     * 获取REQ 类的全名
     *
     * @return
     */
    public String getRequestName() {
        // The runtime class must extend this class directly with concrete type arguments, or these
        // casts fail. Index 0 is REQ and index 1 is RESP. The name is the dispatcher's lookup key.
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
        return (Class<REQ>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * 获取RESP 类
     *
     * @return
     */
    public Class<RESP> getResponseClass() {
        return (Class<RESP>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    /**
     * 处理方法
     *
     * @param request
     * @return
     * @throws Exception
     */
    public abstract RESP process(REQ request) throws Exception;
}
