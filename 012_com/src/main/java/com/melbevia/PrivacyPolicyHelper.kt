/*
 * Tracks the user's privacy-policy consent and a client code kept across runs. Both are stored in
 * CacheStore with the app context from SdkCoreData.
 */
package com.melbevia

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData

object PrivacyPolicyHelper {
    const val POLICY_AGREE_KEY: String = "policy_agree"
    private const val POLICY_CLIENT_CODE_KEY: String = "policy_client_code"

    fun isPrivateBsdkConfig(config: SdkConfig): Boolean {
        // Putting the literal first means a null channel gives false; the channel must equal
        // "bsdk" exactly.
        return config.isPrivate && "bsdk".equals(config.channel)
    }

    fun hasUserAgreedPolicy(): Boolean {
        // A granted READ_PHONE_STATE permission counts as consent even when the stored flag is
        // false or was never written.
        return CacheStore.getBoolean(POLICY_AGREE_KEY, SdkCoreData.appContext, false) || (ContextCompat.checkSelfPermission(
            SdkCoreData.appContext,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED)
    }

    fun setUserAgreedPolicy(userAgreedPrivacyPolicy: Boolean) {
        CacheStore.putBoolean(POLICY_AGREE_KEY, userAgreedPrivacyPolicy, SdkCoreData.appContext)
    }

    fun getPolicyClientCode(): String {
        // A missing code reads back as "", so the first call creates and stores one, and later
        // calls reuse it.
        if (TextUtils.isEmpty(
                CacheStore.getString(
                    POLICY_CLIENT_CODE_KEY,
                    SdkCoreData.appContext,
                    ""
                )
            )
        ) {
            CacheStore.putString(
                POLICY_CLIENT_CODE_KEY,
                ClientCodeUtil.createClientCode(),
                SdkCoreData.appContext
            )
        }
        // The value is read back after the write, so the method always returns what is stored
        // rather than the freshly generated value.
        return CacheStore.getString(
            POLICY_CLIENT_CODE_KEY,
            SdkCoreData.appContext,
            ""
        )
    }
}
