/*
 * Uploads local log files to a collection endpoint on a TaskExecutor worker. upload returns at
 * once after submitting a task, and the task runs doUpload. doUpload builds a multipart request to
 * the overseas or default URL, adds fixed form fields, one part per existing file and the JSON
 * params, and then reads errno from the response. The callback, if given, gets onSuccess only when
 * errno is 200 and onFailure otherwise.
 */
package com.melbevia;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader implements LogUploadApi {
    /**
     * Static endpoint URLs shared by every instance. The setters ignore null or empty input, so a
     * URL can be replaced but never cleared.
     */
    public static String monitorUrl = "https://collector.example/monitor/collect/c/logcollect";
    public static String overseasMonitorUrl = "https://collector-intl.example/monitor/collect/c/logcollect";
    /**
     * Read when the task runs, not when upload is called, so a change in between takes effect.
     */
    private boolean overseas = false;

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public static void setMonitorUrl(String monitorUrl) {
        if (!TextUtils.isEmpty(monitorUrl)) {
            LogUploader.monitorUrl = monitorUrl;
        }
    }

    public static void setOverseasMonitorUrl(String overseasMonitorUrl) {
        if (!TextUtils.isEmpty(overseasMonitorUrl)) {
            LogUploader.overseasMonitorUrl = overseasMonitorUrl;
        }
    }

    @Override
    public void upload(@NonNull final String aid, @NonNull final String deviceId, @NonNull final String logType, @NonNull final List<String> logPaths, @NonNull final String scene, @Nullable final JSONObject params, @Nullable final UploadCallback callback) {
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void run() {
                doUpload(aid, deviceId, logType, logPaths, scene, params, callback);
            }
        });
    }

    private void doUpload(@NonNull String aid, @NonNull String deviceId, @NonNull String logType,
                          @NonNull List<String> logPaths, @NonNull String scene, @Nullable JSONObject params,
                          @Nullable UploadCallback callback) {
        try {
            // The endpoint is chosen per upload from the overseas flag.
            MultipartRequest request = new MultipartRequest(overseas?overseasMonitorUrl:monitorUrl, "UTF-8", false);
            request.addFormField("aid", aid);
            request.addFormField("device_id", deviceId);
            request.addFormField("os", "Android");
            request.addFormField("process_name", "main");
            // Paths whose files do not exist are skipped silently. If none exist, the request is
            // still sent with only the form fields and params.
            for (String logPath : logPaths) {
                final File file = new File(logPath);
                if (file.exists()) {
                    // Every file part carries the same metadata: the log type, the scene and a
                    // fixed env name.
                    final Map<String, String> map = new HashMap<>();
                    map.put("logtype", logType);
                    map.put("scene", scene);
                    map.put("env", "params.txt");
                    request.addFilePart(file.getName(), file, map);
                }
            }
            request.addJsonParams(params);
            final String response = request.finish();
            // errno stays at -1 if the response is not JSON or lacks the field. That counts as
            // failure, and the raw response goes to onFailure.
            int errno = -1;
            try {
                errno = new JSONObject(response).optInt("errno", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                if (errno == 200) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(response);
                }
            }
        } catch (IOException e) {
            // Only IOException is turned into onFailure here. Other runtime exceptions leave
            // doUpload without calling the callback.
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }


}
