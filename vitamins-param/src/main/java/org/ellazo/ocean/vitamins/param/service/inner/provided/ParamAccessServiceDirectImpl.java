/*
 * Access service with no cache: each read asks the store it is given, and change notices are only
 * logged. getParameter returns null when the store has no entry, and getParameterMap builds a new
 * map keyed by paramKey on every call.
 */
package org.ellazo.ocean.vitamins.param.service.inner.provided;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ellazo.ocean.vitamins.param.service.inner.ParamAccessService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamStoreService;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamModel;

import lombok.extern.slf4j.Slf4j;

/**
 * Reads through the store on every call, so there is no copy to evict.
 */
@Slf4j
public class ParamAccessServiceDirectImpl implements ParamAccessService {

    @Override
    public <T> T getParameter(String orgId, String paramClass, String key, ParamStoreService paramStoreService) {
        log.debug("getParameter with orgId:{}, paramClass:{}, key:{}", orgId, paramClass, key);
        ParamModel paramModel = paramStoreService.getParamStore(orgId, paramClass, key);
        // Unchecked cast; a mismatch with the caller's T only surfaces where the caller uses the
        // value.
        return paramModel == null ? null : (T) paramModel.getParamObject();
    }

    @Override
    public <T> Map<String, T> getParameterMap(String orgId, String paramClass, ParamStoreService paramStoreService) {
        log.debug("getParameterMap with orgId:{}, paramClass:{}", orgId, paramClass);
        Map<String, T> paramMap = new HashMap<>();
        List<ParamModel> paramModelList = paramStoreService.listParamStore(orgId, paramClass);
        // A null list from the store yields an empty map, never null.
        if (paramModelList != null) {
            for (ParamModel paramModel : paramModelList) {
                // If two models share a paramKey, the later one in the list overwrites the
                // earlier.
                paramMap.put(paramModel.getParamKey(), (T) paramModel.getParamObject());
            }
        }
        return paramMap;
    }

    @Override
    public void onChangedParameter(String orgId, String paramClassName, String key) {
        // Nothing to refresh since no copy is kept; the notice is only logged.
        log.debug("onChangedParameter with orgId:{}, paramClass:{}, key:{}", orgId, paramClassName, key);
    }
}
