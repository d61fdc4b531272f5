/*
 * Sends one CD key exchange request to a remote service and reports the outcome to the caller's
 * callback. The Retrofit instance is built once, in the constructor, against a fixed host. Each
 * request takes the open ID and character ID as Base64 text, with "0" used when either is null.
 * Each request remembers the release count it started with, and onRelease raises that count, so
 * replies to older requests reach no callback. mCDKeyCallback holds the latest callback and is
 * cleared when that request finishes or on release.
 */
package com.bytedance.ttgame.module.cdkey

import android.util.Base64
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.network.IRetrofit
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData

class CDKeyService : ICDKeyService {
    private val CDKEY_URL_CN = "https://gcdkey.snssdk.com"
    private val CDKEY_URL_I18N = "https://gcdkey.sgsnssdk.com"
    var retrofit: IRetrofit
    var mCDKeyCallback: ICDKeyService.CDKeyExchangeCallback? = null
    private var mReleaseCount = 0

    init {
        // "cnHuawei" starts with "cn", so the CN host is always chosen.
        retrofit = ServiceManager.get().getService(IRetrofitService::class.java).createNewRetrofit(if ("cnHuawei".startsWith("cn")) {
            CDKEY_URL_CN
        } else {
            CDKEY_URL_I18N
        })
    }

    override fun cdkeyExchange(cdKeyInfo: CDKeyInfo, callback: ICDKeyService.CDKeyExchangeCallback?) {
        // Each exchange answers its own callback; mCDKeyCallback holds the latest one.
        mCDKeyCallback = callback
        // Taken as a snapshot here and compared again when the reply arrives.
        val releaseCount = mReleaseCount
        val sdkOpenIdStr = cdKeyInfo.sdkOpenId
        // Base64.DEFAULT wraps lines, so the encoded text ends with a newline.
        val sdkOpenIdBase64 = Base64.encode((sdkOpenIdStr ?: "0").toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        val sdkOpenIdBase64Str = String(sdkOpenIdBase64, Charsets.UTF_8)
        val charIdStr = cdKeyInfo.charId
        val charIdBase64 = Base64.encode((charIdStr ?: "0").toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        val charIdBase64Str = String(charIdBase64, Charsets.UTF_8)
        val channelOp = SdkCoreData.getInstance().config?.channelOp
        retrofit.create(Request::class.java)
            .cdkeyExchange(
                SdkCoreData.getInstance().config?.appId,
                cdKeyInfo.cdkey,
                sdkOpenIdBase64Str,
                charIdBase64Str,
                cdKeyInfo.platformId,
                cdKeyInfo.areaId,
                channelOp
            )
            .enqueue(object : Callback<CDkeyExchangeResult> {
                override fun onResponse(call: Call<CDkeyExchangeResult>?, response: SsResponse<CDkeyExchangeResult>?) {
                    // For example, if the request was sent at count 0 and onRelease then raised it
                    // to 1, target is null and nothing is reported.
                    val target = if (releaseCount == mReleaseCount) callback else null
                    // A success needs both an HTTP success and a body code of 0.
                    if (response != null && response.isSuccessful && response.body().code == 0) {
                        target?.onSuccess(response.body())
                    } else {
                        // If the body is present with a nonzero code, it is passed on unchanged;
                        // otherwise a -1 "failed" result is used.
                        target?.onFail(response?.body() ?: CDkeyExchangeResult(-1, "failed"))
                    }
                    // Cleared only if it still belongs to this exchange.
                    if (mCDKeyCallback === callback) mCDKeyCallback = null
                }

                override fun onFailure(call: Call<CDkeyExchangeResult>, t: Throwable) {
                    // On a network or parsing error, the callback gets -1 with the error's
                    // message.
                    if (releaseCount == mReleaseCount) callback?.onFail(CDkeyExchangeResult(-1, t.message ?: "failed"))
                    if (mCDKeyCallback === callback) mCDKeyCallback = null
                }
            })
    }

    /**
     * Drops the stored callback and makes every request still in flight silent.
     */
    override fun onRelease() {
        mCDKeyCallback = null
        mReleaseCount++
    }
}
