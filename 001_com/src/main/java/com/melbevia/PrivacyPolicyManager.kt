/*
 * Stores and reads a privacy-policy consent flag and a client code in CacheStore under the
 * application context. It also tells whether an SdkConfig marks the private "bsdk" channel.
 */
package com.melbevia

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData

object PrivacyPolicyManager {
    private const val POLICY_CLIENT_CODE_KEY: String = "policy_client_code"

    @JvmField
    val POLICY_AGREE_KEY: String = "policy_agree"

    fun isPrivateChannel(config: SdkConfig): Boolean {
        return config.isPrivate && "bsdk" == config.channel
    }

    // 协议已经同意，或者已经有READ_PHONE_STATE权限
    fun isPolicyAgreed(): Boolean {
        // A missing stored flag reads as false, so without a saved true the result depends on the
        // permission alone.
        return CacheStore.getBoolean(POLICY_AGREE_KEY, SdkCoreData.appContext, false) ||
                ContextCompat.checkSelfPermission(
                    SdkCoreData.appContext,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
    }

    fun setPolicyAgreed(value: Boolean) {
        CacheStore.putBoolean(POLICY_AGREE_KEY, value, SdkCoreData.appContext)
    }

    /**
     * Generates and saves a code only when the stored value is empty, then reads it back from the
     * store, so later calls return the same stored code.
     */
    fun getPolicyClientCode(): String {
        if (TextUtils.isEmpty(CacheStore.getString(POLICY_CLIENT_CODE_KEY, SdkCoreData.appContext, ""))) {
            CacheStore.putString(POLICY_CLIENT_CODE_KEY, ClientCodeUtil.createClientCode(), SdkCoreData.appContext)
        }

        return CacheStore.getString(POLICY_CLIENT_CODE_KEY, SdkCoreData.appContext, "")
    }
}
