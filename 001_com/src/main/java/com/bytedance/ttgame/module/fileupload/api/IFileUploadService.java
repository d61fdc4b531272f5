package com.bytedance.ttgame.module.fileupload.api;

import com.bytedance.ttgame.framework.module.spi.IService;

import java.util.Map;

/**
 * Uploads a file (a game log) to the SDK's log collector; the result comes back through Callback.
 */
public interface IFileUploadService extends IService {
    void uploadFileAtPath(String type, String scene, Map<String, String> params, String path, Callback callback);
}
