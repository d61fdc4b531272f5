/*
 * Adapts LogUploader's UploadCallback to the API Callback, turning success and failure into a
 * boolean.
 */
package com.bytedance.melbevia.module.fileupload.impl

import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.module.fileupload.api.Callback
import com.melbevia.UploadCallback

// Delivers the upload result to the caller on the main thread
class MainThreadUploadCallback(private val type:String, private val path: String, private val scene:String
                     , private val params: MutableMap<String, String>, private val callback: Callback):UploadCallback{
    override fun onSuccess() {
        // A new Handler on the main looper posts the result, so onResult runs on the main thread
        // whatever thread the uploader calls from.
        Handler(Looper.getMainLooper()).post {
            callback.onResult(true)
        }
    }
    override fun onFailure(error: String?) {
        Handler(Looper.getMainLooper()).post {
            callback.onResult(false)
        }
    }
}
