package com.melbevia;

/**
 * A failed request of a NetworkClient. It is made with the HTTP status code (0 when no answer
 * came), which nothing reads back.
 */
public class NetworkException extends Exception {
    public NetworkException(int code, String message) {
        super(message);
    }
}
