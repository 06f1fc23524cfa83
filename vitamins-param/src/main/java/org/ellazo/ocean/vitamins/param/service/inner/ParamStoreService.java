package org.ellazo.ocean.vitamins.param.service.inner;

import java.util.List;

import org.ellazo.ocean.vitamins.param.service.inner.model.ParamModel;

/**
 * 参数仓库服务。
 * <p>
 * 实现根据参数组织编码、参数类型、参数键查询参数对象。
 * 实现参数的增、删、改等处理服务。
 */
public interface ParamStoreService {

    /**
     * 查询参数组织编码对应的参数值的一级count数。
     *
     * @param orgId         参数组织编码。
     * @param paramClass    参数类型。
     * @return 一级值的总数量。
     */
    Integer countParamStore(String orgId, String paramClass);

    /**
     * 查询参数组织编码对应的参数值列表。
     *
     * @param orgId         参数组织编码。
     * @param paramClass    参数类型。
     * @return 参数模型列表。
     */
    List<ParamModel> listParamStore(String orgId, String paramClass);

    /**
     * 读取参数。
     *
     * @param orgId         参数组织编码。
     * @param paramClass    参数类型。
     * @param paramKey      参数键。
     * @return 参数模型。
     */
    ParamModel getParamStore(String orgId, String paramClass, String paramKey);

    /**
     * 添加参数。
     *
     * @param paramModel    添加参数。
     */
    void addParamStore(ParamModel paramModel);

    /**
     * 修改参数值。
     *
     * @param paramModel    修改参数。
     */
    void updateParamStore(ParamModel paramModel);

    /**
     * 删除参数。
     *
     * @param orgId        参数组织编码。
     * @param paramClass   参数类型。
     * @param paramKey     参数键。
     * @param mtnUser      操作用户。
     */
    void removeParamStore(String orgId, String paramClass, String paramKey, String mtnUser);

}
