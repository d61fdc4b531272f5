/*
 * Installs multidex support in attachBaseContext. In the main process, DexHelper.tryLoadPlugin
 * runs first and the install is timed. Other processes install multidex only when isNoDexProcess
 * returns false.
 */
package com.bytedance.ttgame.rocketapi

import android.app.Application
import android.content.Context
import com.bytedance.ttgame.rocketapi.utils.ProcessUtils
import com.melbevia.MultiDexCapability
import timber.log.Timber

class RocketApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        if (ProcessUtils.isInMainProcess(base)) {
            DexHelper.tryLoadPlugin(this)
            val start = System.currentTimeMillis()
            MultiDexCapability.install(this)
            // Elapsed milliseconds cover only the MultiDexCapability install, not the plugin load.
            val cost = System.currentTimeMillis() - start
            Timber.tag("RoeketApplication").d("MainProcessCostTime:$cost")
        } else {
            if (!isNoDexProcess(base)) {
                MultiDexCapability.install(this)
            }
        }
    }
}
