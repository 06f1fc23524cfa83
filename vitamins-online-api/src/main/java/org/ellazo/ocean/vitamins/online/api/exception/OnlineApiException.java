/*
 * Unchecked exception for online API failures; each constructor hands its message and cause
 * straight to RuntimeException.
 */
package org.ellazo.ocean.vitamins.online.api.exception;

/**
 * 서비스 런타임 예외 객체
 *
 */
public class OnlineApiException extends RuntimeException {

    /**
     * Leaves both message and cause null.
     */
    public OnlineApiException() {
    }

    public OnlineApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public OnlineApiException(String message) {
        super(message);
    }

    public OnlineApiException(Throwable cause) {
        super(cause);
    }
}
