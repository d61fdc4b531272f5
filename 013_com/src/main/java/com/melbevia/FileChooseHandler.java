/*
 * Contract for answering file-upload callbacks: multi-URI and single-URI variants for picking
 * images or recording video, plus methods that route activity results back to the pending
 * callback.
 */
package com.melbevia;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public interface FileChooseHandler {

    void showFileChoose(ValueCallback<Uri[]> uploadMsg, String acceptType, String capture);

    void startFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);


    void handleChooseResult(int requestCode, int resultCode, Intent data);

    void showRecordVideo(ValueCallback<Uri[]> uploadMsg);

    void startRecordVideo(ValueCallback<Uri> uploadFile);

    void handleVideoResult(int requestCode, int resultCode, Intent intent);

    void dispatchActivityResult(int requestCode, int resultCode, Intent data);
}
