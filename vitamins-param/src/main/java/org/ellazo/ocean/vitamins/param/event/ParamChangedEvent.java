/*
 * Spring application event announcing that one parameter changed, identified by organization code,
 * parameter class name and key, and tagged with whether it was inserted, updated or deleted;
 * Lombok generates the accessors.
 */
package org.ellazo.ocean.vitamins.param.event;

import org.ellazo.ocean.vitamins.param.domain.enums.ParamOperationEnum;
import org.springframework.context.ApplicationEvent;

import lombok.Data;

/**
 * 参数变更事件。
 * <p>
 * 当参数变更后，触发该事件。
 */
@Data
public class ParamChangedEvent extends ApplicationEvent {

    /**
     * 参数组织编码。
     */
    private String orgId;

    /**
     * 参数类型。
     */
    private String paramClass;

    /**
     * 参数键。
     */
    private String paramKey;

    /**
     * 参数操作。
     */
    private ParamOperationEnum paramOperation;

    public ParamChangedEvent(Object source, String orgId, String paramClass, String paramKey, ParamOperationEnum paramOperation) {
        // Must come first so ApplicationEvent records the publishing source; a null source is
        // rejected there.
        super(source);
        this.orgId = orgId;
        this.paramClass = paramClass;
        this.paramKey = paramKey;
        this.paramOperation = paramOperation;
    }

}
