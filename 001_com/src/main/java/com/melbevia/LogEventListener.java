package com.melbevia;

import java.util.Map;

import timber.log.Timber;

/**
 * The NetworkClient that AppLog sends its event batches through: each upload is logged, then sent.
 */
public class LogEventListener extends DefaultNetworkClient {
    @Override
    public String request(String url, byte[] data, Map<String, String> headers, RequestOptions options) throws NetworkException {
        Timber.tag("gsdk_applog").d("upload %d bytes to %s", data == null ? 0 : data.length, url);
        return super.request(url, data, headers, options);
    }
}
