// Stand-in for the log-upload library's callback: the outcome of one upload.
package com.melbevia;

public interface UploadCallback {
    void onSuccess();

    void onFailure(String error);
}
