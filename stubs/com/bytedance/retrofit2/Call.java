// Stand-in for the maker's retrofit fork (com.bytedance.retrofit2): one request of a service
// method, handed on to a square retrofit2 call (see Retrofit).
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

import java.io.IOException;

public interface Call<T> {
    /** Sends the request on okhttp's threads; the callback runs on the main thread. */
    void enqueue(Callback<T> callback);

    /** Sends the request on the calling thread. */
    SsResponse<T> execute() throws IOException;

    Request request();
}
