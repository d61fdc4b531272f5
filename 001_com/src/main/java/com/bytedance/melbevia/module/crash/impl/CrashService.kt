/*
 * Sets up the crash reporting library and passes crash reports, tags and custom parameters to it.
 * init must run first. It installs a filter that passes everything, sends uploads to custom
 * endpoints in the i18n flavor and registers one shared user-data object. It then starts
 * CrashManager and sets the version for the flavor. addCustomParams later fills that same
 * registered object, while tags and manual crash reports go straight to CrashManager.
 */
package com.bytedance.melbevia.module.crash.impl

import android.content.Context
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.melbevia.AttachUserData
import com.melbevia.CrashManager
import com.melbevia.CrashScope
import com.melbevia.DefaultCrashReportListener

class CrashService : ICrashService {

    companion object {
        /**
         * Version code and name reported per flavor; the non-i18n branch of init uses the GLOBAL
         * pair.
         */
        private const val GAME_VERSION_CODE_GLOBAL = 2292
        private const val GAME_VERSION_NAME_GLOBAL = "1.0.9.2"
        private const val GAME_VERSION_CODE_I18N = 2293
        private const val GAME_VERSION_NAME_I18N = "1.0.9.2"

        const val API_JAVA_CRASH_UPLOAD_URL = "https://api.collector.example/monitor/collect/c/crash"
        const val API_NATIVE_CRASH_UPLOAD_URL = "https://api.collector.example/monitor/collect/c/native_bin_crash"
        const val API_LAUNCH_CRASH_UPLOAD_URL = "https://api.collector.example/monitor/collect/c/exception"
    }

    /**
     * only implement for npth now, add custom params to attachUserData
     */
    private var npthAttachUserData = AttachUserData()

    override fun init(context: Context) {
        CrashManager.setCrashFilter(AcceptAllCrashFilter())
        CrashManager.getConfigManager().apply {
            // Only the i18n flavor overrides the three upload endpoints; other flavors keep
            // whatever the config manager already holds.
            if (isI18nFlavor()) {
                setJavaCrashUploadUrl(API_JAVA_CRASH_UPLOAD_URL)
                setLaunchCrashUploadUrl(API_LAUNCH_CRASH_UPLOAD_URL)
                setNativeCrashUploadUrl(API_NATIVE_CRASH_UPLOAD_URL)
            }
        }
        CrashManager.registerUserDataProvider(npthAttachUserData, CrashScope.ALL)
        CrashManager.init(
            context,
            DefaultCrashReportListener(),
            true,
            true,
            true
        )
        if (isI18nFlavor()) {
            CrashManager.setVersionInfo(GAME_VERSION_CODE_I18N, GAME_VERSION_NAME_I18N)
        } else {
            CrashManager.setVersionInfo(GAME_VERSION_CODE_GLOBAL, GAME_VERSION_NAME_GLOBAL)
        }
    }

    override fun reportCrash(reason: String?, name: String?, stackTrace: String?) {
        CrashManager.reportCrash(name, reason, stackTrace)
    }

    override fun addCustomParams(extraParams: MutableMap<String, String>) {
        // Writes into the instance registered in init, and a key already present takes the new
        // value.
        npthAttachUserData.also {
            it.customParams.putAll(extraParams)
        }
    }

    override fun addTags(tagMap: MutableMap<String, String>) {
        CrashManager.addTags(tagMap)
    }
}
