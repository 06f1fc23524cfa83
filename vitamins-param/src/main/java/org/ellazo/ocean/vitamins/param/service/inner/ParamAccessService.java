package org.ellazo.ocean.vitamins.param.service.inner;

import java.util.Map;

/**
 * 参数处理服务。
 * <p>
 * 完成对象的查询、缓存和消息发布/订阅处理。
 */
public interface ParamAccessService {

    /**
     * 获取参数。
     * <p>
     * 处理缓存与消息发布/订阅处理模式，提供参数查询服务。
     *
     * @param orgId         组织编码。
     * @param paramClass    参数类型。
     * @param paramKey      参数键。
     * @param paramStore    参数仓库服务。
     * @param <T>           参数类型对应的类。
     * @return 参数对象。
     */
    <T> T getParameter(String orgId, String paramClass, String paramKey, ParamStoreService paramStore);

    /**
     * 获取参数Map。
     * <p>
     * 处理缓存与消息发布/订阅处理模式，提供参数查询服务。
     *
     * @param orgId         组织编码。
     * @param paramClass    参数类型。
     * @param paramStore    参数仓库服务。
     * @param <T>           参数类型对应的类
     * @return 参数对象Map集合。
     */
    <T> Map<String, T> getParameterMap(String orgId, String paramClass, ParamStoreService paramStore);

    /**
     * 处理参数变更的操作。当修改、新增、删除参数值后，需要触发。
     * <p>
     * 1、清空缓存中的参数副本；
     * 2、向消息频道发送消息；
     *
     * @param orgId         组织编码。
     * @param paramClass    参数类型。
     * @param paramKey      参数键。
     */
    void onChangedParameter(String orgId, String paramClass, String paramKey);

}
