package org.ellazo.ocean.skeletons.octopus.online.inbound;

import java.lang.reflect.ParameterizedType;

/**
 * 上游请求处理
 *
 * @param <REQ>  上游请求类型
 * @param <RESP> 业务返回结果
 */
@SuppressWarnings("unchecked")
public abstract class AbstractHandler<REQ, RESP> {
    /**
     * 获取REQ 类的全名，降级处理器在其后追加降级场景名
     *
     * @return
     */
    public String getRequestName() {
        Class<REQ> tClass =
                (Class<REQ>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return tClass.getName();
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
