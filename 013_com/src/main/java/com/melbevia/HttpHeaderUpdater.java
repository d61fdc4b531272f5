package com.melbevia;

/**
 * The account headers the SDK's requests carry: the user id and token of the logged-in account.
 */
public class HttpHeaderUpdater {
    private static long userId;
    private static String token;

    public static synchronized void updateCustomHeaders(long userId, String token) {
        HttpHeaderUpdater.userId = userId;
        HttpHeaderUpdater.token = token;
    }
}
