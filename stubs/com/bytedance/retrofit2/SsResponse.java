// Stand-in for the maker's retrofit fork (com.bytedance.retrofit2): an HTTP answer with its
// converted body (null when the status is not 2xx).
package com.bytedance.retrofit2;

public final class SsResponse<T> {
    private final int code;
    private final T body;

    public SsResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
