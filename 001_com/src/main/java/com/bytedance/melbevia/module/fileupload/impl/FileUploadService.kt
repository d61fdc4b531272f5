/*
 * Uploads one file through LogUploader and hands the outcome to the caller's Callback on the main
 * thread. A missing type or scene falls back to a default. The app id and server device id come
 * from shared SDK state.
 */
package com.bytedance.melbevia.module.fileupload.impl

import com.bytedance.ttgame.framework.module.applog.AppLogContext
import com.bytedance.ttgame.module.fileupload.api.Callback
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.melbevia.LogUploader
import org.json.JSONObject

class FileUploadService : IFileUploadService {
    override fun uploadFileAtPath(type: String?, scene: String?, params: MutableMap<String, String>, path: String, callback: Callback) {
        // A null or empty type becomes "gameLogFile", so a type of "" uploads as gameLogFile; the
        // same rule gives scene the default "gameLog".
        val truePath:String = if(type.isNullOrEmpty()){
            "gameLogFile"
        }else{
            type
        }
        val trueScene:String = if(scene.isNullOrEmpty()) {
            "gameLog"
        } else {
            scene
        }
        val uploader = LogUploader()
        // Overseas mode is on only when the build channel equals "i18n" exactly.
        uploader.setOverseas("i18n" == BuildConfig.CHANNEL)
        uploader.upload(SdkCoreData.getInstance().config.appId,
                AppLogContext.getInstance().serverDeviceId,
                truePath,
                listOf(path),
                trueScene,
                JSONObject(params),
                MainThreadUploadCallback(truePath, path, trueScene, params, callback))
    }
}
