package com.melbevia;

/**
 * A failed request of a NetworkClient, with its HTTP status code (0 when no answer came).
 */
public class NetworkException extends Exception {
    private final int code;

    public NetworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
