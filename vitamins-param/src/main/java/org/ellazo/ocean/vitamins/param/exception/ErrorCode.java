package org.ellazo.ocean.vitamins.param.exception;

/**
 * 参数错误码。
 */
public enum ErrorCode {
    // 参数系统错误
    PARAM_SYSTEM_ERROR,

    // 参数已存在
    PARAM_ALREADY_EXISTS,

    // 参数未找到
    PARAM_NOT_FOUND,

    // 参数解析错误
    PARAM_PARSE_ERROR
}
