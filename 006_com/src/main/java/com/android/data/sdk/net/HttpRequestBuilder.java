/*
 * Turns a URL, a method and a parameter map into an HTTP Request: for GET the parameters are
 * appended as a query string, for POST they become a form body. Setters only store values and
 * return the builder for chaining; all the work happens in build, which returns null when no URL
 * has been set.
 */
package com.android.data.sdk.net;

import android.text.TextUtils;

import bsgamesdkhttp.FormBody;
import bsgamesdkhttp.Request;

import com.android.data.sdk.domain.model.HttpMethod;
import com.android.data.sdk.utils.LogUtils;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Api请求接口结构定义
 */
public class HttpRequestBuilder {

    private String url;
    private HttpMethod method;
    private Map<String, String> headers;
    private Map<String, Object> params;

    private boolean urlEncode;

    /**
     * 设置请求接口地址
     *
     * @param url 请求接口地址
     */
    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 请求方式
     *
     * @param method 请求方式
     */
    public HttpRequestBuilder setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * 设置参数
     *
     * @param params 请求参数
     */
    public HttpRequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public Request build() {
        // Returns null instead of throwing, so callers must check the result.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Request.Builder requestBuilder = new Request.Builder();
        if (null != headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
        }

        StringBuilder urlBuilder = new StringBuilder(url);
        String charsetName = "UTF-8";
        if (null != params && !params.isEmpty()) {
            // GET parameters are appended only when the URL has no '?' yet, so a URL that already
            // carries a query gets none of the map's entries. Methods other than GET and POST
            // ignore the map, and with empty params nothing calls post, so the request keeps the
            // builder's default method.
            if (method == HttpMethod.GET && !url.contains("?")) {
                urlBuilder.append('?');
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    urlBuilder.append(param.getKey()).append('=');
                    // String.valueOf turns a null value into the text "null"; keys are never
                    // encoded.
                    String value = String.valueOf(param.getValue());
                    if (urlEncode) {
                        try {
                            value = URLEncoder.encode(value, charsetName);
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                        }
                    }
                    urlBuilder.append(value);
                    urlBuilder.append('&');
                }
                // Drops the trailing '&' after the last pair; {a=1, b=2} gives "?a=1&b=2", in
                // whatever order the map iterates.
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            } else if (method == HttpMethod.POST) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    String key = param.getKey();
                    String value = String.valueOf(param.getValue());
                    if (urlEncode) {
                        try {
                            value = URLEncoder.encode(value, charsetName);
                            // addEncoded keeps FormBody from encoding the value a second time; if
                            // encoding fails, the raw value goes through add, which encodes it
                            // itself.
                            formBodyBuilder.addEncoded(key, value);
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                            formBodyBuilder.add(key, value);
                        }
                    } else {
                        formBodyBuilder.add(key, value);
                    }
                }
                requestBuilder.post(formBodyBuilder.build());
            }
        }
        // For POST, and for GET with an existing query, urlBuilder holds the URL unchanged.
        requestBuilder.url(urlBuilder.toString());

        return requestBuilder.build();
    }
}
