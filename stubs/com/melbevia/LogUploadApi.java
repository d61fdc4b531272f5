// Stand-in for the log-upload library's uploader interface: sends log files of one type and scene.
package com.melbevia;

import org.json.JSONObject;

import java.util.List;

public interface LogUploadApi {
    void upload(String aid, String deviceId, String logType, List<String> logPaths, String scene,
                JSONObject params, UploadCallback callback);
}
