/*
 * Entry point for parameter reads and writes. For each call it picks, by parameter class name, the
 * access, store and pubsub service: a customize bean whose parameter class has that name takes all
 * three roles, otherwise the injected defaults do. Reads go through the access service, which is
 * handed the chosen store, so it reads from the same backend writes go to. Writes hit the store
 * first and only then call changed(), which sends a pubsub notice and a local ParamChangedEvent.
 * Adds and updates always file under the default org id, while removes take an org id from the
 * caller.
 */
package org.ellazo.ocean.vitamins.param.service.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.ellazo.ocean.vitamins.param.constants.ParamConstants;
import org.ellazo.ocean.vitamins.param.domain.enums.ParamOperationEnum;
import org.ellazo.ocean.vitamins.param.event.ParamChangedEvent;
import org.ellazo.ocean.vitamins.param.service.ParamService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamAccessService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamPubsubService;
import org.ellazo.ocean.vitamins.param.service.inner.ParamStoreService;
import org.ellazo.ocean.vitamins.param.service.inner.customize.AbstractParamCustomize;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamModel;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamPubsubModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

import lombok.extern.slf4j.Slf4j;

/**
 * 参数服务实现。参数类型有定制Bean时由其提供仓库、访问和发布/订阅服务。
 */
@Slf4j
@Service
public class ParamServiceImpl implements ParamService {

    @Autowired
    private ParamAccessService paramAccessService;

    @Autowired
    private ParamStoreService paramStoreService;

    @Autowired
    private ParamPubsubService paramPubsubService;

    /**
     * Optional: with no customize beans the list stays null, which getCustomize treats as no
     * match.
     */
    @Autowired(required = false)
    private List<AbstractParamCustomize<?>> paramCustomizes;

    @Autowired
    private ApplicationEventPublisher applicationEventPublisher;

    @Override
    public <T> Map<String, T> getParameterMap(String orgId, Class<T> paramClass) {
        // Both lookups use the class's fully qualified name, the same string the write methods
        // take as paramClass.
        return getAccessService(paramClass.getName()).getParameterMap(orgId, paramClass.getName(), getStoreService(paramClass.getName()));
    }

    @Override
    public <T> Map<String, T> getParameterMap(Class<T> paramClass) {
        return getParameterMap(ParamConstants.DEFAULT_ORG_ID, paramClass);
    }

    @Override
    public <T> T getParameter(String orgId, Class<T> paramClass, String paramKey) {
        return getAccessService(paramClass.getName()).getParameter(orgId, paramClass.getName(), paramKey, getStoreService(paramClass.getName()));
    }

    @Override
    public <T> T getParameter(Class<T> paramClass, String paramKey) {
        return getParameter(ParamConstants.DEFAULT_ORG_ID, paramClass, paramKey);
    }

    @Override
    public <T> void addParameter(String paramClass, String paramKey, T paramObject, String mtnUser) {
        log.info("addParameter paramClass:{}, paramKey:{}, paramObject:{}, mtnUser:{}", paramClass, paramKey, paramObject, mtnUser);
        // The org id is fixed to the default and the maintenance time is taken from the clock at
        // this call.
        getStoreService(paramClass).addParamStore(new ParamModel(ParamConstants.DEFAULT_ORG_ID, paramClass, paramKey, paramObject, mtnUser, new Date()));
        // Runs only after the store call returns; if the store throws, no notice or event is sent.
        changed(ParamConstants.DEFAULT_ORG_ID, paramClass, paramKey, ParamOperationEnum.INSERT);
    }

    @Override
    public <T> void addParameter(String paramClass, String paramKey, T paramObject) {
        addParameter(paramClass, paramKey, paramObject, ParamConstants.DEFAULT_MANAGE_USER);
    }

    @Override
    public <T> void addParameter(String paramKey, T paramObject) {
        // Files the parameter under the object's runtime class, so a subclass instance lands under
        // the subclass's name; a null paramObject fails here with a NullPointerException.
        addParameter(paramObject.getClass().getName(), paramKey, paramObject);
    }

    @Override
    public <T> void updateParameter(String paramClass, String paramKey, T paramObject, String mtnUser) {
        log.info("updateParameter paramClass:{}, paramKey:{}, paramObject:{}, mtnUser:{}", paramClass, paramKey, paramObject, mtnUser);
        getStoreService(paramClass).updateParamStore(new ParamModel(ParamConstants.DEFAULT_ORG_ID, paramClass, paramKey, paramObject, mtnUser, new Date()));
        changed(ParamConstants.DEFAULT_ORG_ID, paramClass, paramKey, ParamOperationEnum.UPDATE);
    }

    @Override
    public <T> void updateParameter(String paramClass, String paramKey, T paramObject) {
        updateParameter(paramClass, paramKey, paramObject, ParamConstants.DEFAULT_MANAGE_USER);
    }

    @Override
    public <T> void updateParameter(String paramKey, T paramObject) {
        updateParameter(paramObject.getClass().getName(), paramKey, paramObject);
    }

    @Override
    public <T> void removeParameter(String orgId, Class<T> paramClass, String paramKey, String mtnUser) {
        log.info("removeParameter orgId:{}, paramClass:{}, paramKey:{}, mtnUser:{}", orgId, paramClass, paramKey, mtnUser);
        // Unlike add and update, the caller's org id and the maintenance user go straight to the
        // store's remove.
        getStoreService(paramClass.getName()).removeParamStore(orgId, paramClass.getName(), paramKey, mtnUser);
        changed(orgId, paramClass.getName(), paramKey, ParamOperationEnum.DELETE);
    }

    @Override
    public <T> void removeParameter(String orgId, Class<T> paramClass, String paramKey) {
        removeParameter(orgId, paramClass, paramKey, ParamConstants.DEFAULT_MANAGE_USER);
    }

    @Override
    public <T> void removeParameter(Class<T> paramClass, String paramKey) {
        removeParameter(ParamConstants.DEFAULT_ORG_ID, paramClass, paramKey);
    }

    /**
     * 发布参数变更消息与参数变更事件。
     */
    private void changed(String orgId, String paramClass, String paramKey, ParamOperationEnum paramOperation) {
        // Pubsub goes first; if publish throws, the local ParamChangedEvent is never raised.
        getPubsubService(paramClass).publish(new ParamPubsubModel(orgId, paramClass, paramKey, paramOperation));
        applicationEventPublisher.publishEvent(new ParamChangedEvent(this, orgId, paramClass, paramKey, paramOperation));
    }

    /**
     * Linear scan comparing class names; the first match in list order wins if two customizes name
     * the same class, and null means the defaults apply.
     */
    private AbstractParamCustomize<?> getCustomize(String paramClass) {
        if (paramCustomizes != null) {
            for (AbstractParamCustomize<?> paramCustomize : paramCustomizes) {
                if (paramCustomize.getParamClass().getName().equals(paramClass)) {
                    return paramCustomize;
                }
            }
        }
        return null;
    }

    private ParamAccessService getAccessService(String paramClass) {
        AbstractParamCustomize<?> paramCustomize = getCustomize(paramClass);
        // AbstractParamCustomize is assignable to all three service types, so one matching bean
        // serves every role here and in the two lookups below.
        return paramCustomize != null ? paramCustomize : paramAccessService;
    }

    private ParamStoreService getStoreService(String paramClass) {
        AbstractParamCustomize<?> paramCustomize = getCustomize(paramClass);
        return paramCustomize != null ? paramCustomize : paramStoreService;
    }

    private ParamPubsubService getPubsubService(String paramClass) {
        AbstractParamCustomize<?> paramCustomize = getCustomize(paramClass);
        return paramCustomize != null ? paramCustomize : paramPubsubService;
    }
}
