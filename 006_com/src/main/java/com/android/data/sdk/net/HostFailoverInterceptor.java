/*
 * Retries an HTTP request against other scheme-and-host entries when the current host throws an
 * IOException or answers with a status other than 200. Candidates come from ApiHostManager's
 * shared SchemaHostList, HostSelector picks the next index, and replaceHost rewrites only the
 * scheme and host of the URL. A 200 on an ordinary endpoint moves that host to the front of the
 * shared list, so later requests start there; requests to the config endpoint use their own list
 * and never reorder it.
 */
package com.android.data.sdk.net;

import android.net.Uri;
import android.text.TextUtils;

import bsgamesdkhttp.HttpUrl;
import bsgamesdkhttp.Interceptor;
import bsgamesdkhttp.Request;
import bsgamesdkhttp.Response;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.ApiHostManager;
import com.android.data.sdk.domain.model.SchemaHostList;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 拦截器：当前请求由于请求地址出现异常或请求状态码非200时，循环更换请求域名地址进行重连，重连失败则返回结果
 * URL地址中包含 /app/time/conf 时，说明为配置更新接口，这时使用配置端口列表，且不根据返回状态排序，只更换地址
 */
public class HostFailoverInterceptor implements Interceptor {

    private PreDefined preDefined;

    public HostFailoverInterceptor(final PreDefined preDefined) {
        this.preDefined = preDefined;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        return proceedWithFailover(chain);
    }

    private Response proceedWithFailover(Chain chain) throws IOException {
        Request request = chain.request();

        // 初始化端口选择器
        final SchemaHostList schemaHostList = ApiHostManager.getInstance().getHostList();
        // A new selector is made for each intercepted request, so no selection state carries over
        // between requests.
        final HostSelector selector = new HostSelector(preDefined);

        ArrayList<String> hostList;
        try {
            // If reading the config list throws, the general list is used instead.
            hostList = request.url().toString().contains("/app/time/conf")
                    ? schemaHostList.getConfigSchemaHostList()
                    : schemaHostList.getSchemaHostList();
        } catch (Throwable e) {
            hostList = schemaHostList.getSchemaHostList();
        }

        // index is the position in hostList of the host being tried; the first attempt keeps the
        // request's own URL, which need not equal entry 0.
        int index = 0;

        do {
            try {
                Response response = chain.proceed(request);

                if (response.code() == 200) {
                    HttpUrl httpUrl = request.url();
                    if (request.url().toString().contains("/app/time/conf")) {
                        // 配置接口不参与端口排序
                        return response;
                    } else {
                        // 如果使用的端口请求状态码为200，则将端口排序，使其排在第一位
                        schemaHostList.sortSchemaHosts(httpUrl.scheme(), httpUrl.host());
                        return response;
                    }
                } else {
                    // At the last position the non-200 response is returned as is, so the caller
                    // sees the final status; with three entries, a failure at index 2 ends the
                    // loop.
                    if (index >= (hostList.size() - 1)) {
                        return response;
                    }

                    // 状态码非200的时候，更换域名地址，实现快速选择可用端口
                    if (response.body() != null) {
                        // The failed response's body is closed before retrying so its connection
                        // is released.
                        response.body().close();
                    }
                    index += 1;
                    // index is advanced by one and then passed through HostSelector, which may
                    // move it further before it is used with hostList.get.
                    index = selector.nextIndex(index, hostList);

                    // 再次尝试请求接口
                    final String newHost = hostList.get(index);
                    request = replaceHost(newHost, request);
                }
            } catch (IOException e) {
                // When no host is left, the last network error is rethrown unchanged.
                if (index >= (hostList.size() - 1)) {
                    throw e;
                }

                index += 1;
                index = selector.nextIndex(index, hostList);
                // 再次尝试请求接口
                final String newHost = hostList.get(index);
                request = replaceHost(newHost, request);
            }
        } while (index < hostList.size());

        return null;
    }

    /**
     * 替换原请求中的地址，实现向不同的Host发送接口请求
     *
     * @param newHost 新的协议与域名地址
     * @param request 原请求
     * @return 替换地址后的请求，地址为空时返回原请求
     */
    private Request replaceHost(final String newHost, Request request) {
        // An empty entry leaves the request unchanged, so the retry goes to the same host again.
        if (!TextUtils.isEmpty(newHost)) {
            Uri newHostUri = Uri.parse(newHost);
            if (newHostUri != null) {
                // Only scheme and host change; port, path, query and headers stay as in the
                // previous request, so an https entry for another host turns an http request into
                // https to that host with the same path and query.
                HttpUrl requestUrl = request.url().newBuilder()
                        .scheme(newHostUri.getScheme())
                        .host(newHostUri.getHost())
                        .build();
                request = request.newBuilder().url(requestUrl).build();
            }
        }
        return request;
    }
}
