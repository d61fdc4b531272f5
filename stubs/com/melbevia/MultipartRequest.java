// Stand-in for the log-upload library's multipart POST, handed on to okhttp3. Form fields and file
// parts are sent as multipart/form-data; a file part carries its extra values (log type, scene, ...)
// as parameters of its Content-Disposition; the JSON params go as the form field "params".
// finish() sends the request and returns the answer's body (an IOException for a non-2xx answer).
// Like the SDK's network layer, it sends to the url of the system property "gsdk.backend" (scheme,
// host and port) when that is set.
package com.melbevia;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultipartRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Charset charset;
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public MultipartRequest(String url, String charset, boolean gzip) {
        this.url = url;
        this.charset = Charset.forName(charset);
    }

    public void addFormField(String name, String value) {
        body.addFormDataPart(name, null, RequestBody.create(MediaType.get("text/plain; charset=" + charset.name()),
                value == null ? new byte[0] : value.getBytes(charset)));
    }

    public void addFilePart(String fieldName, File file, Map<String, String> extras) {
        StringBuilder disposition = new StringBuilder("form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(file.getName()).append('"');
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                disposition.append("; ").append(e.getKey()).append("=\"").append(e.getValue()).append('"');
            }
        }
        body.addPart(Headers.of("Content-Disposition", disposition.toString()),
                RequestBody.create(MediaType.get("application/octet-stream"), file));
    }

    public void addJsonParams(JSONObject params) {
        if (params != null) {
            addFormField("params", params.toString());
        }
    }

    public String finish() throws IOException {
        RequestBody requestBody = body.build();
        Request.Builder request = new Request.Builder().url(target());
        request.post(requestBody);
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body() == null ? "" : response.body().string();
        }
    }

    private HttpUrl target() {
        HttpUrl to = HttpUrl.get(url);
        String backend = System.getProperty("gsdk.backend");
        if (backend == null || backend.isEmpty()) {
            return to;
        }
        HttpUrl b = HttpUrl.get(backend);
        return to.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
    }
}
