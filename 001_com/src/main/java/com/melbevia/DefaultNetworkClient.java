package com.melbevia;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The NetworkClient used until another is set: plain HttpURLConnection requests.
 */
public class DefaultNetworkClient extends NetworkClient {
    @Override
    public String request(String url, Map<String, String> params, RequestOptions options) throws Exception {
        List<Pair<String, String>> pairs = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.add(new Pair<>(entry.getKey(), entry.getValue()));
            }
        }
        return request(url, pairs, null, options);
    }

    @Override
    public String request(String url, List<Pair<String, String>> params, Map<String, String> headers, RequestOptions options) throws NetworkException {
        StringBuilder query = new StringBuilder(url);
        if (params != null) {
            try {
                for (Pair<String, String> param : params) {
                    query.append(query.indexOf("?") < 0 ? '?' : '&')
                            .append(URLEncoder.encode(param.first, "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.second == null ? "" : param.second, "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new NetworkException(0, e.getMessage());
            }
        }
        return send(query.toString(), null, headers);
    }

    @Override
    public String request(String url, byte[] data, Map<String, String> headers, RequestOptions options) throws NetworkException {
        return send(url, data, headers);
    }

    private String send(String url, byte[] body, Map<String, String> headers) throws NetworkException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(body == null ? "GET" : "POST");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new NetworkException(code, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, read);
                }
                return text.toString("UTF-8");
            }
        } catch (NetworkException e) {
            throw e;
        } catch (Exception e) {
            throw new NetworkException(0, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
