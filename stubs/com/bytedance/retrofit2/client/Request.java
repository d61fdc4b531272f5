// Stand-in for the maker's retrofit fork (com.bytedance.retrofit2): the request a Call sends.
package com.bytedance.retrofit2.client;

public final class Request {
    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
