package com.bytedance.ttgame.framework.module.network;

import android.support.annotation.Nullable;

import com.bytedance.retrofit2.SsResponse;

/**
 * One answer of a request: the HTTP code with the body, or an error message when the request
 * failed or the status was not 2xx.
 */
public class ApiResponse<T> {
    public final int code;
    @Nullable
    public final T body;
    @Nullable
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(SsResponse<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            body = null;
            errorMessage = "HTTP " + code;
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
