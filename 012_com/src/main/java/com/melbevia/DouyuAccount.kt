/*
 * Runs a Douyu SDK login and turns its session id into a channel login request sent through
 * LoginManager. On SDK success, sendSession passes the sid and SDK version on to the caller's
 * account callback. On SDK error, a failure result is built and logged here. checkSession reuses
 * sendSession with a given sid and passes every outcome to an account status listener.
 */
package com.melbevia

import android.app.Activity
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig
import com.evmeto.gamesdk.DouyuCallback
import com.evmeto.gamesdk.DouyuGameSdk
import com.evmeto.gamesdk.DouyuSdkParams
import org.json.JSONObject

/**
 * channel_id is set on every ChannelLoginRequest this class builds.
 */
internal class DouyuAccount(private val channel_id: String) {
    fun login(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        DouyuGameSdk.getInstance()
            .login(context, object : DouyuCallback {
                override fun onSuccess(data: DouyuSdkParams?) {
                    SdkEventLogger.logLoginChannelSuccess()
                    // A null data object or a missing sid both yield an empty string, which is
                    // still sent on in the request.
                    val sid = data?.get("sid", "") ?: ""
                    sendSession(sid, DouyuGameSdk.getSDKVersion(), callback)
                }

                override fun onError(code: String?, msg: String?) {
                    SdkEventLogger.logLoginChannelFailByCode(code, msg)
                    val tempResult = UserInfoResult()
                    // The same -103 code and message go to both the callback and logLoginFail.
                    tempResult.code = -103
                    tempResult.message =
                        "Douyu login failed: code is $code, msg is $msg"
                    callback.onFailed(tempResult)
                    SdkEventLogger.logLoginFail(
                        GameSdkConfig.getLoginWay(),
                        -103,
                        "Douyu login failed: code is $code, msg is $msg",
                    )
                }

            })
    }

    private fun sendSession(
        sid: String,
        sdkVersion: String,
        callback: IAccountCallback<UserInfoResult>,
    ) {
        val accountApi = LoginManager()
        val loginRequest = ChannelLoginRequest().apply {
            setChannelId(channel_id)
            // The request data is a JSON string, e.g. {"sid":"abc","sdk_version":"x"}.
            setData(JSONObject().apply {
                put("sid", sid)
                put("sdk_version", sdkVersion)
            }.toString())
        }
        accountApi.login(loginRequest, callback)
    }

    /**
     * Validates the given session again; a missing result is reported as an empty one.
     */
    fun checkSession(sid: String, callback: IAccountStatusChangeListener) {
        val emptyResult = UserInfoResult()
        emptyResult.code = -1
        emptyResult.message = "no data, please reLogin"

        val sdkVersion: String = DouyuGameSdk.getSDKVersion()
        sendSession(
            sid,
            sdkVersion,
            object : IAccountCallback<UserInfoResult> {
                override fun onSuccess(result: UserInfoResult?) {
                    // Both success and failure reach onSwitchAccount; a null result becomes
                    // emptyResult with code -1.
                    callback.onSwitchAccount(result ?: emptyResult)
                }

                override fun onFailed(exception: UserInfoResult?) {
                    callback.onSwitchAccount(exception ?: emptyResult)
                }
            })
    }

}
