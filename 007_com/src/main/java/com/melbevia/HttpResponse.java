/*
 * Pairs an HTTP status code with a raw body byte array; getBody returns the same array the
 * constructor stored, not a copy.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;

public class HttpResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int statusCode;
    private byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}
