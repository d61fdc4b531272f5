package com.melbevia;

/**
 * The account headers the SDK's requests carry: the user id and token of the logged-in account.
 */
public class HttpHeaderUpdater {

    public static synchronized void updateCustomHeaders(long userId, String token) {
    }
}
