/*
 * Holds the process-wide BridgeConfig and forwards bridge module and event privilege registration
 * to BridgeRegistry. On first access the init block takes the config from the BridgeService found
 * through ServiceManager, or else builds one from the defaults below. setBridgeConfig replaces it
 * unconditionally, while setDefaultBridgeConfig applies only when that service yields no config.
 * Every method except getBridgeConfig and setDefaultBridgeConfig first consults PatchProxy and
 * returns early if the call is reported as supported.
 */
package com.melbevia

import android.arch.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object BridgeConfigHolder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * These three defaults are used only when BridgeService is absent or its initBridgeConfig
     * returns null.
     */
    private const val DEFAULT_ENABLE_BRIDGE_LOG = true
    private const val DEFAULT_ALLOW_CROSS_ORIGIN = false
    private const val DEFAULT_NAMESPACE = "nativeapp"

    /**
     * Declared above the init block so it is already resolved when init reads it, because Kotlin
     * runs property initializers and init blocks in textual order.
     */
    private var bridgeService: BridgeService? =
        ServiceManager.get().getService(BridgeService::class.java)

    /**
     * Has no initializer, so the init block must assign it on every path.
     */
    private var bridgeConfig: BridgeConfig

    fun getBridgeConfig(): BridgeConfig = bridgeConfig

    fun setBridgeConfig(config: BridgeConfig) {
        if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 3604).isSupported) {
            return
        }
        bridgeConfig = config
    }

    @Deprecated(message = "请使用 implements BridgeService 形式进行初始化,这样有利于懒加载,可以不用再 application 阶段初始化.")
    fun setDefaultBridgeConfig(bridgeConfig: BridgeConfig) {
        // Calls initBridgeConfig again rather than reusing the value obtained in init, so a
        // service config always wins over the argument.
        if ((bridgeService != null) && bridgeService?.initBridgeConfig() != null) {
            return
        }
        this.bridgeConfig = bridgeConfig
    }

    fun registerBridgeModule(bridgeModule: Any) {
        if (PatchProxy.proxy(arrayOf<Any>(bridgeModule), this, changeQuickRedirect, false, 3605).isSupported) {
            return
        }
        BridgeRegistry.registerBridge(bridgeModule)
    }

    fun registerBridgeModuleWithLifecycle(bridgeModule: Any, lifecycle: Lifecycle) {
        if (PatchProxy.proxy(arrayOf<Any>(bridgeModule, lifecycle), this, changeQuickRedirect, false, 3606).isSupported) {
            return
        }
        BridgeRegistry.registerBridge(bridgeModule, lifecycle)
    }

    fun addEventPrivilege(event: String, @Privilege privilege: String) {
        if (PatchProxy.proxy(arrayOf<Any>(event, privilege), this, changeQuickRedirect, false, 3607).isSupported) {
            return
        }
        BridgeRegistry.addEventPrivilege(event, privilege)
    }

    init {
        val bridgeConfig = bridgeService?.initBridgeConfig()
        val config = if (bridgeConfig != null) {
            bridgeConfig
        } else {
            BridgeConfig.Builder()
                .setAllowCrossOrigin(DEFAULT_ALLOW_CROSS_ORIGIN)
                .setNamespace(DEFAULT_NAMESPACE)
                .setEnableBridgeLog(DEFAULT_ENABLE_BRIDGE_LOG)
                .build()
        }
        this.bridgeConfig = config
    }
}
