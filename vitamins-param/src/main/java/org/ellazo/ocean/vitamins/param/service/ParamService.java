package org.ellazo.ocean.vitamins.param.service;

import java.util.Map;

/**
 * 参数服务。
 * <p>
 * 用于添加或对参数进行增删改查处理。
 */
public interface ParamService {

    /**
     * 获取指定参数组织编码的参数类型的一级键值对。
     *
     * @param <T>        参数类型。
     * @param orgId      参数组织编码。
     * @param paramClass 参数类型。
     * @return 一级键值对。
     */
    <T> Map<String, T> getParameterMap(String orgId, Class<T> paramClass);

    /**
     * 获取默认参数组织编码的参数类型的一级键值对。
     *
     * @param <T>        参数类型。
     * @param paramClass 参数类型。
     * @return 一级键值对。
     */
    <T> Map<String, T> getParameterMap(Class<T> paramClass);


    /**
     * 获取指定参数组织编码、参数类型、参数键的参数对象。
     *
     * @param <T>        参数类型。
     * @param orgId      参数组织编码。
     * @param paramClass 参数类型。
     * @param paramKey   参数键。
     * @return 参数对象。
     */
    <T> T getParameter(String orgId, Class<T> paramClass, String paramKey);

    /**
     * 获取默认组织编码、参数类型、参数键的参数对象。
     *
     * @param <T>        参数类型。
     * @param paramClass 参数类型。
     * @param paramKey   参数键。
     * @return 参数对象。
     */
    <T> T getParameter(Class<T> paramClass, String paramKey);


    /**
     * 添加参数对象。
     *
     * @param paramClass  参数类型。
     * @param paramKey    参数键。
     * @param paramObject 参数对象。
     * @param mtnUser     操作用户。
     * @param <T>         参数对象。
     */
    <T> void addParameter(String paramClass, String paramKey, T paramObject, String mtnUser);

    /**
     * 添加参数对象。系统默认操作用户。
     *
     * @param paramClass  参数类型。
     * @param paramKey    参数键。
     * @param paramObject 参数对象。
     * @param <T>         参数对象。
     */
    <T> void addParameter(String paramClass, String paramKey, T paramObject);

    /**
     * 添加参数对象。参数类型取对象类型，系统默认操作用户。
     *
     * @param paramKey    参数键。
     * @param paramObject 参数对象。
     * @param <T>         参数对象。
     */
    <T> void addParameter(String paramKey, T paramObject);


    /**
     * 修改参数对象。
     *
     * @param paramClass  参数类型。
     * @param paramKey    参数键。
     * @param paramObject 参数对象。
     * @param mtnUser     操作用户。
     * @param <T>         参数对象。
     */
    <T> void updateParameter(String paramClass, String paramKey, T paramObject, String mtnUser);

    /**
     * 修改参数对象。系统默认操作用户。
     *
     * @param paramClass  参数类型。
     * @param paramKey    参数键。
     * @param paramObject 参数对象。
     * @param <T>         参数对象。
     */
    <T> void updateParameter(String paramClass, String paramKey, T paramObject);

    /**
     * 修改参数对象，参数类型取对象类型，系统默认操作用户。
     *
     * @param paramKey    参数键。
     * @param paramObject 参数对象。
     * @param <T>         参数对象。
     */
    <T> void updateParameter(String paramKey, T paramObject);


    /**
     * 删除指定参数类型和参数键的参数对象。
     *
     * @param orgId      参数组织编码。
     * @param paramClass 参数类型。
     * @param paramKey   参数键。
     * @param mtnUser    操作用户。
     * @param <T>        参数类型。
     */
    <T> void removeParameter(String orgId, Class<T> paramClass, String paramKey, String mtnUser);

    /**
     * 删除指定参数类型和参数键的参数对象。系统默认操作用户。
     *
     * @param orgId      参数组织编码。
     * @param paramClass 参数类型。
     * @param paramKey   参数键。
     * @param <T>        参数类型。
     */
    <T> void removeParameter(String orgId, Class<T> paramClass, String paramKey);

    /**
     * 删除指定参数类型和参数键的参数对象。参数组织为默认值。
     *
     * @param paramClass 参数类型。
     * @param paramKey   参数键。
     * @param <T>        参数类型。
     */
    <T> void removeParameter(Class<T> paramClass, String paramKey);


}
