/*
 * Base class for a handler of one parameter type T that must implement publish/subscribe, access
 * and store, and recovers T at runtime from its subclass's declaration.
 */
package org.ellazo.ocean.vitamins.param.service.inner.customize;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.ellazo.ocean.vitamins.param.service.inner.ParamAccessService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamPubsubService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamStoreService;

/**
 * 参数操作抽象类。同时实现参数发布/订阅、参数访问和参数仓库三个接口。
 *
 * @param <T> 参数类型对应的对象。
 */
public abstract class AbstractParamCustomize<T> implements ParamPubsubService, ParamAccessService, ParamStoreService {

    /**
     * 获取参数类型对应的对象类，取自直接父类的泛型参数。
     *
     * @return 参数类型对应的对象类。
     */
    public Class<T> getParamClass() {
        // For example, a class declared as extending AbstractParamCustomize<Foo> returns
        // Foo.class; the subclass must extend this class directly with a concrete class as
        // argument, or the casts fail.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return (Class) params[0];
    }

}
