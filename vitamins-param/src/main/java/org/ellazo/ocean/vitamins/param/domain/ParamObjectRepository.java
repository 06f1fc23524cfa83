package org.ellazo.ocean.vitamins.param.domain;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 参数-仓库
 *
 */
public interface ParamObjectRepository extends JpaRepository<ParamObjectEntity, Serializable> {

    /**
     * 根据机构ID、参数类、查询ParamObjectEntity列表
     *
     * @param orgId      机构ID
     * @param paramClass ParamObjectEntity对象的参数类
     */
    public List<ParamObjectEntity> findByOrgIdAndParamClass(String orgId, String paramClass);

    /**
     * 根据机构ID、参数类、参数Key、查询ParamObjectEntity信息
     *
     * @param orgId      机构ID
     * @param paramClass ParamObjectEntity对象的参数类
     * @param paramKey   ParamObjectEntity对象的参数Key
     */
    public ParamObjectEntity findByOrgIdAndParamClassAndParamKey(String orgId, String paramClass, String paramKey);

    /**
     * 根据机构ID、参数类、获取参数Key的个数
     *
     * @param orgId      机构ID
     * @param paramClass ParamObjectEntity对象的参数类
     */
    public Integer countByOrgIdAndParamClass(String orgId, String paramClass);

}
