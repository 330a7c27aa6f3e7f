package com.mimetor.sdk.exception;

/**
 * Thrown when a gateway call fails: the server answered with an error, or could not be reached.
 */
public class GatewayException extends Exception {

    public GatewayException(String message) {
        super(message);
    }

    public GatewayException(Throwable cause) {
        super(cause);
    }

    public GatewayException(String message, Throwable cause) {
        super(message, cause);
    }
}
