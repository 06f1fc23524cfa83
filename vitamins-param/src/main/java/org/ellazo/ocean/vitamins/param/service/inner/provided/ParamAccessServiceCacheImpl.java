/*
 * Caches parameter models per orgId and parameter class, loading them from a ParamStoreService on
 * a miss and dropping entries that a background check finds stale. getParameter and
 * getParameterMap share one lazily created wrapper per type in paramCacheMap. The store service
 * passed by the first caller for a type is kept in that wrapper and reused by the periodic check.
 * The check runs on a scheduler built in init, scheduled by start and cancelled by stop, so init
 * must run before start. onChangedParameter invalidates one key or a whole type, and containAll
 * marks a wrapper believed to hold every parameter of its type.
 */
package org.ellazo.ocean.vitamins.param.service.inner.provided;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.ellazo.ocean.vitamins.param.config.ParamProperties;
import org.ellazo.ocean.vitamins.param.service.inner.ParamAccessService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamStoreService;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.SmartLifecycle;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ParamAccessServiceCacheImpl implements ParamAccessService, SmartLifecycle {

    private final ConcurrentHashMap<String, ParamModelWrapper> paramCacheMap = new ConcurrentHashMap<>();
    @Autowired
    private ParamProperties paramProperties;
    /**
     * Lets repeated start or stop calls schedule or cancel only once; checkParamCache also reads
     * it so a run already in progress does nothing after stop.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private ThreadPoolTaskScheduler paramCacheCheckTaskScheduler;
    private ScheduledFuture<?> watchFuture;

    @PostConstruct
    public void init() {
        // The scheduler is built here rather than injected, and destroy shuts it down; start
        // dereferences it, so it must exist first.
        paramCacheCheckTaskScheduler = new ThreadPoolTaskScheduler();
        paramCacheCheckTaskScheduler.setBeanName("paramCacheCheckTaskScheduler");
        paramCacheCheckTaskScheduler.setThreadNamePrefix("param-cache-check-");
        paramCacheCheckTaskScheduler.initialize();
    }

    @PreDestroy
    public void destroy() {
        paramCacheCheckTaskScheduler.shutdown();
    }

    @Override
    public void start() {
        if (running.compareAndSet(false, true)) {
            // The delay is in milliseconds, so cacheCheckSeconds of 30 gives 30 * 1000 = 30000 ms
            // between the end of one check and the start of the next.
            watchFuture = paramCacheCheckTaskScheduler.scheduleWithFixedDelay(this::checkParamCache,
                    paramProperties.getCacheCheckSeconds().intValue() * 1000);
        }
    }

    @Override
    public void stop() {
        // watchFuture stays null when start never scheduled anything, so only a scheduled task is
        // cancelled.
        if (running.compareAndSet(true, false) && watchFuture != null) {
            watchFuture.cancel(true);
        }
    }

    @Override
    public boolean isRunning() {
        return running.get();
    }

    @Override
    public int getPhase() {
        return 0;
    }

    private void checkParamCache() {
        if (running.get()) {
            log.debug("checking param cache:{}", paramCacheMap);

            for (Map.Entry<String, ParamModelWrapper> entry : paramCacheMap.entrySet()) {
                ParamModelWrapper paramModelWrapper = entry.getValue();
                ParamStoreService paramStoreService = paramModelWrapper.getParamStoreService();
                // A full wrapper is compared by count: cache 5 against store 6 clears the whole
                // map and resets containAll, so the next getParameterMap reloads the type from the
                // store.
                if (paramModelWrapper.getContainAll()) {
                    int paramCacheSize = paramModelWrapper.getParamModelMap().size();
                    int paramStoreSize = paramStoreService.countParamStore(paramModelWrapper.getOrgId(), paramModelWrapper.getParamClass());
                    if (paramCacheSize != paramStoreSize) {
                        log.warn("Check Param Cache Size Diff, paramType:{}, paramCacheSize:{} paramStoreSize:{}",
                                entry.getKey(), paramCacheSize, paramStoreSize);
                        paramModelWrapper.getParamModelMap().clear();
                        paramModelWrapper.setContainAll(false);
                    }
                }

                // Entries are removed while iterating, which ConcurrentHashMap's weakly consistent
                // iterators allow without ConcurrentModificationException.
                for (Map.Entry<String, ParamModel> cacheEntry : paramModelWrapper.getParamModelMap().entrySet()) {
                    ParamModel paramCacheModel = cacheEntry.getValue();
                    ParamModel paramStoreModel = paramStoreService.getParamStore(paramCacheModel.getOrgId(),
                            paramCacheModel.getParamClass(), paramCacheModel.getParamKey());

                    // A missing store row or a null timestamp on either side is treated as stale,
                    // as is any difference in lastUpdateTime.
                    if (paramStoreModel == null ||
                            paramStoreModel.getLastUpdateTime() == null || paramCacheModel.getLastUpdateTime() == null ||
                            paramStoreModel.getLastUpdateTime().compareTo(paramCacheModel.getLastUpdateTime()) != 0) {
                        log.warn("Check Param Cache Value Diff, paramKey:{}. paramCacheModel:{} paramStoreModel:{}",
                                cacheEntry.getKey(), paramCacheModel, paramStoreModel);
                        paramModelWrapper.getParamModelMap().remove(cacheEntry.getKey());
                        paramModelWrapper.setContainAll(false);
                    }
                }
            }
        }
    }

    @Override
    public <T> T getParameter(String orgId, String paramClass, String key, ParamStoreService paramStoreService) {
        log.debug("getParameter with orgId:{}, paramClass:{}, key:{}", orgId, paramClass, key);
        String paramTypeKey = getCacheTypeKey(orgId, paramClass);
        ParamModelWrapper paramModelWrapper = paramCacheMap.get(paramTypeKey);
        // When two threads miss at once, putIfAbsent keeps the first wrapper and the other thread
        // adopts it, so both share one map.
        if (paramModelWrapper == null) {
            paramModelWrapper = new ParamModelWrapper();
            paramModelWrapper.setOrgId(orgId);
            paramModelWrapper.setParamClass(paramClass);
            paramModelWrapper.setParamModelMap(new ConcurrentHashMap<>());
            paramModelWrapper.setParamStoreService(paramStoreService);
            paramModelWrapper.setContainAll(false);
            ParamModelWrapper cachedWrapper = paramCacheMap.putIfAbsent(paramTypeKey, paramModelWrapper);
            if (cachedWrapper != null) {
                paramModelWrapper = cachedWrapper;
            }
        }

        ConcurrentHashMap<String, ParamModel> paramModelMap = paramModelWrapper.getParamModelMap();
        // A null from the store is not cached, so each later call for that key queries the store
        // again. The model is stored under its own getParamKey, so the read below finds it only if
        // that equals key.
        if (paramModelMap.get(key) == null) {
            log.debug("getParameter through store with orgId:{}, paramClass:{}, key:{}", orgId, paramClass, key);
            ParamModel paramModel = paramStoreService.getParamStore(orgId, paramClass, key);
            if (paramModel != null) {
                paramModelMap.put(paramModel.getParamKey(), paramModel);
            }
        }

        ParamModel cachedModel = paramModelMap.get(key);
        if (cachedModel != null) {
            // The cast is unchecked; a wrong T shows up as ClassCastException at the caller's
            // assignment, not here.
            return (T) cachedModel.getParamObject();
        }

        return null;
    }

    @Override
    public <T> Map<String, T> getParameterMap(String orgId, String paramClass, ParamStoreService paramStoreService) {
        log.debug("getParameterMap with orgId:{}, paramClass:{}", orgId, paramClass);
        String paramTypeKey = getCacheTypeKey(orgId, paramClass);
        ParamModelWrapper paramModelWrapper = paramCacheMap.get(paramTypeKey);
        if (paramModelWrapper == null) {
            paramModelWrapper = new ParamModelWrapper();
            paramModelWrapper.setOrgId(orgId);
            paramModelWrapper.setParamClass(paramClass);
            paramModelWrapper.setParamModelMap(new ConcurrentHashMap<>());
            paramModelWrapper.setParamStoreService(paramStoreService);
            paramModelWrapper.setContainAll(false);
            ParamModelWrapper cachedWrapper = paramCacheMap.putIfAbsent(paramTypeKey, paramModelWrapper);
            if (cachedWrapper != null) {
                paramModelWrapper = cachedWrapper;
            }
        }

        ConcurrentHashMap<String, ParamModel> paramModelMap = paramModelWrapper.getParamModelMap();
        // The store list is merged into the existing map rather than replacing it. A null or empty
        // list leaves containAll false, so the next call queries the store again.
        if (!paramModelWrapper.getContainAll()) {
            log.debug("getParameterMap through store with orgId:{}, paramClass:{}", orgId, paramClass);
            List<ParamModel> paramModelList = paramStoreService.listParamStore(orgId, paramClass);
            if (paramModelList != null && paramModelList.size() > 0) {
                for (ParamModel paramModel : paramModelList) {
                    paramModelMap.put(paramModel.getParamKey(), paramModel);
                }
                paramModelWrapper.setContainAll(true);
            }
        }

        // A new HashMap is built on every call, so callers changing the result do not change the
        // cache.
        Map<String, T> paramMap = new HashMap<>();
        for (ParamModel paramModel : paramModelMap.values()) {
            paramMap.put(paramModel.getParamKey(), (T) paramModel.getParamObject());
        }
        return paramMap;
    }

    @Override
    public void onChangedParameter(String orgId, String paramClassName, String key) {
        log.debug("onChangedParameter with orgId:{}, paramClass:{}, key:{}", orgId, paramClassName, key);
        String paramTypeKey = getCacheTypeKey(orgId, paramClassName);
        ParamModelWrapper paramModelWrapper = paramCacheMap.get(paramTypeKey);
        if (paramModelWrapper != null) {
            // A full wrapper is cleared entirely, since a changed key may mean an added or removed
            // parameter and the full set can no longer be trusted; a partial one drops only that
            // key. Unknown types are ignored.
            if (paramModelWrapper.getContainAll()) {
                paramModelWrapper.getParamModelMap().clear();
            } else {
                paramModelWrapper.getParamModelMap().remove(key);
            }
            paramModelWrapper.setContainAll(false);
        }
    }

    private String getCacheTypeKey(String orgId, String paramClassName) {
        // String concatenation turns a null orgId or class into the text "null" rather than
        // throwing.
        return orgId + "@!@" + paramClassName;
    }

    @Data
    private class ParamModelWrapper implements Serializable {
        private String orgId;
        private String paramClass;
        private ConcurrentHashMap<String, ParamModel> paramModelMap;
        private ParamStoreService paramStoreService;
        private Boolean containAll;
    }

}
