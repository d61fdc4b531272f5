/*
 * Redeems a CD key against a server chosen by build flavor and reports the outcome to the caller's
 * callback. cdkeyExchange encodes the player identifiers, enqueues an asynchronous request and
 * captures the current release counter. onRelease clears the held callback and bumps that counter,
 * so a response arriving after a release reaches no callback.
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
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CDKeyService : ICDKeyService{

    private val CDKEY_URL_CN = "https://gcdkey.snssdk.com"

    private val CDKEY_URL_I18N = "https://gcdkey.sgsnssdk.com"

    var mCDKeyCallback: ICDKeyService.CDKeyExchangeCallback? = null

    /**
     * Generation counter: each onRelease increments it, so an in-flight request can tell it was
     * started before a release.
     */
    private var mReleaseCount = 0

    var retrofit: IRetrofit = ServiceManager.get().getService(IRetrofitService::class.java)
            .createNewRetrofit(if (BuildConfig.FLAVOR.startsWith("cn")) CDKEY_URL_CN else CDKEY_URL_I18N)


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun cdkeyExchange(cdKeyInfo: CDKeyInfo,
                               callback: ICDKeyService.CDKeyExchangeCallback?) {
        if (PatchProxy.proxy(arrayOf(cdKeyInfo, callback), this, changeQuickRedirect, false, 4377).isSupported) {
            return
        }
        // Only the latest callback is held; each request answers its own callback, so each
        // callback fires at most once.
        mCDKeyCallback = callback
        // Both handlers compare against this snapshot: if it was captured as 0 and onRelease then
        // makes the counter 1, a late reply sees 0 != 1 and stays silent.
        val releaseCount = mReleaseCount

        // A missing id is sent as the encoding of "0", and the trailing newline that
        // Base64.DEFAULT appends is kept.
        val openId = Base64.encode(cdKeyInfo.sdkOpenId?.toByteArray()
                ?: "0".toByteArray(), Base64.DEFAULT)
                .toString(Charsets.UTF_8)
        val charId = Base64.encode(cdKeyInfo.charId?.toByteArray()
                ?: "0".toByteArray(), Base64.DEFAULT)
                .toString(Charsets.UTF_8)

        val channelOp = SdkCoreData.getInstance().config?.channelOp
        retrofit.create(Request::class.java).cdkeyExchange(SdkCoreData.getInstance().config?.appId,
                cdKeyInfo.cdkey, openId, charId, cdKeyInfo.platformId, cdKeyInfo.areaId, channelOp).enqueue(object : Callback<CDkeyExchangeResult> {

            override fun onFailure(call: Call<CDkeyExchangeResult>, t: Throwable) {
                // Network errors report code -1 with the throwable's message, or "failed" when the
                // message is null.
                if (releaseCount == mReleaseCount) callback?.onFail(CDkeyExchangeResult(-1, t.message
                        ?: "failed"))
                if (mCDKeyCallback === callback) mCDKeyCallback = null
            }

            override fun onResponse(call: Call<CDkeyExchangeResult>?, ssResponse: SsResponse<CDkeyExchangeResult>?) {
                val target = if (releaseCount == mReleaseCount) callback else null
                // A missing response, an unsuccessful status or a nonzero body code all count as
                // failure, and the server's body is passed through when present.
                if (ssResponse == null || !ssResponse.isSuccessful || ssResponse.body().code != 0) {
                    target?.onFail(ssResponse?.body()
                            ?: CDkeyExchangeResult(-1, "failed"))
                } else {
                    target?.onSuccess(ssResponse.body())
                }
                // reset cb.
                if (mCDKeyCallback === callback) mCDKeyCallback = null
            }

        })
    }

    /**
     * Only changes state: requests already enqueued still run, but their results are dropped.
     */
    override fun onRelease() {
        mCDKeyCallback = null
        mReleaseCount++
    }

}
