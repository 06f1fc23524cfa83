/*
 * Unchecked exception pairing its message with an ErrorCode that callers read back through
 * getErrorCode.
 */
package org.ellazo.ocean.vitamins.param.exception;

/**
 * 参数异常，携带错误码。
 */
public class ParamException extends RuntimeException {

    private final ErrorCode errorCode;

    public ParamException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
