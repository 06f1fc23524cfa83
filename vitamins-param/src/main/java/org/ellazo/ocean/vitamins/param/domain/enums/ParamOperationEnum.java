package org.ellazo.ocean.vitamins.param.domain.enums;

/**
 * 参数操作类型枚举类。
 */
public enum ParamOperationEnum {

    /**
     * 插入操作。
     */
    INSERT,
    /**
     * 更新操作。
     */
    UPDATE,
    /**
     * 删除操作。
     */
    DELETE

}
