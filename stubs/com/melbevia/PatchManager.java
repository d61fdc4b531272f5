// Stand-in for the maker's hot-patch manager: asks the patch server (the backend stand-in when the
// system property "gsdk.backend" is set) for the patches of this SDK version through the host's
// PatchRequestConfig, now on fetchPatch() and every request interval after start(). It reports the
// server's answer through PatchCallback.onPatchInfo; it loads no code, so a listed patch is reported
// through onPatchProcessFail.
package com.melbevia;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PatchManager {
    static final String PATCH_PATH = "gsdk/hotfix/patch";
    private static final String DEFAULT_HOST = "https://api.example/";
    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    private static volatile PatchManager instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "patch-manager");
        t.setDaemon(true);
        return t;
    });
    private volatile PatchRequestConfig config;
    private volatile PatchCallback callback;
    private volatile long requestInterval;
    private ScheduledFuture<?> schedule;

    public static PatchManager getInstance() {
        if (instance == null) {
            synchronized (PatchManager.class) {
                if (instance == null) {
                    instance = new PatchManager();
                }
            }
        }
        return instance;
    }

    public void init(PatchRequestConfig config, PatchCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public void setRequestInterval(long intervalMillis) {
        this.requestInterval = intervalMillis;
    }

    /** Asks again every request interval (none while the interval is not positive). */
    public synchronized void start() {
        if (schedule != null || requestInterval <= 0) {
            return;
        }
        schedule = executor.scheduleWithFixedDelay(this::request, requestInterval, requestInterval, TimeUnit.MILLISECONDS);
    }

    /** Asks the patch server now, off the caller's thread. */
    public void fetchPatch() {
        executor.execute(this::request);
    }

    private void request() {
        PatchRequestConfig config = this.config;
        PatchCallback callback = this.callback;
        if (config == null || callback == null) {
            return;
        }
        String host = System.getProperty("gsdk.backend");
        if (host == null || host.isEmpty()) {
            host = DEFAULT_HOST;
        }
        String url = (host.endsWith("/") ? host : host + "/") + PATCH_PATH;
        try {
            String answer = config.executePatchRequest(0, url, "{}".getBytes(StandardCharsets.UTF_8), CONTENT_TYPE);
            if (answer == null) {
                return;
            }
            callback.onPatchInfo(answer);
            JSONObject json = new JSONObject(answer);
            if (json.optInt("code", -1) != 0) {
                callback.onPatchProcessFail(json.optString("message"));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            JSONArray patches = data == null ? null : data.optJSONArray("patches");
            if (patches != null && patches.length() > 0) {
                callback.onPatchProcessFail("patches can't be loaded here: " + patches);
            }
        } catch (Exception e) {
            callback.onPatchProcessFail(String.valueOf(e.getMessage()));
        }
    }
}
