/*
 * Signs a player in through the HMS game login and, when the result is authenticated, sends the
 * player's id, level, auth signature and timestamp to the game server through LoginManager.
 * requestLogin registers a LoginHandler. Its onResult either goes on to reportLoginToServer or to
 * onLoginFailed, so one IAccountCallback is carried through every step and is answered by
 * whichever path finishes. onChange restarts the whole request with that same callback.
 */
package com.melbevia

import android.content.Context
import com.bytedance.ttgame.channel.Channel
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.game.handler.LoginHandler
import com.huawei.hms.support.api.entity.game.GameUserData
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class HuaweiLoginManager(private val channel_id: String?) {

    val HUAWEITAG = "gsdk_huawei"

    fun startLogin(context: Context, callback: IAccountCallback<UserInfoResult>) {
        requestLogin(callback)
    }

    fun requestLogin(callback: IAccountCallback<UserInfoResult>) {
        // requestLogin is also called from onChange, so each change registers a fresh handler
        // object. The trailing argument 1 is passed to HMS unchanged.
        HMSAgent.Game.login(object : LoginHandler {
            override fun onChange() {
                // 重新发起登录
                requestLogin(callback)
            }

            override fun onResult(retCode: Int, userData: GameUserData?) {
                // Success needs both a zero retCode and a non-null userData. For example, retCode
                // 0 with a null userData ends in onLoginFailed, whose message then reads "错误码 =
                // 0".
                if (0 == retCode && null != userData) {
                    Timber.tag(HUAWEITAG)
                        .d(
                            "game login: onResult: retCode=" + retCode + "  user=" + userData.displayName + "|" + userData.playerId + "|" + userData.isAuth + "|" + userData.playerLevel
                        )

                    // 登录成功
                    if (userData.isAuth == 0) {
                        // With isAuth 0 the handler only logs and does not call the callback. Only
                        // isAuth 1 goes on to the server report.
                        Timber.tag(HUAWEITAG).d("first login callback")
                    }

                    // 登录成功
                    if (userData.isAuth == 1) {
                        Timber.tag(HUAWEITAG).d("second login callback")

                        // Channel success is logged and certification is checked before the server
                        // report, so both run even if the later server login fails.
                        SdkEventLogger.logLoginChannelSuccess()
                        Channel.checkCertification()
                        this@HuaweiLoginManager.reportLoginToServer(
                            userData.playerId, userData.playerLevel, userData.gameAuthSign, userData.ts, callback
                        )
                    }
                } else {
                    Timber.tag(HUAWEITAG)
                        .d("game login: onResult: retCode=" + retCode + " userData = " + " " + " user=" + userData?.displayName + "|" + userData?.playerId + "|" + userData?.isAuth + "|" + userData?.playerLevel)
                    //登录失败
                    this@HuaweiLoginManager.onLoginFailed(retCode, callback)
                }
            }
        }, 1)
    }

    /**
     * Packs the HMS login data into a JSON string under the keys playerId, playerLevel,
     * gameAuthSign and ts. It stores that string in ChannelLoginRequest.data, next to the possibly
     * null channel_id, and passes the request and the caller's callback to LoginManager.login.
     */
    private fun reportLoginToServer(
        playerId: String, playerLevel: Int, gameAuthSign: String, ts: String, callback: IAccountCallback<UserInfoResult>
    ) {
        val loginManager = LoginManager()
        val request = ChannelLoginRequest()
        request.channelId = (channel_id)
        var jsonObject: JSONObject = JSONObject()
        try {
            jsonObject = jsonObject.put("playerId", playerId)
            jsonObject = jsonObject.put("playerLevel", playerLevel)
            jsonObject = jsonObject.put("gameAuthSign", gameAuthSign)
            jsonObject = jsonObject.put("ts", ts)
        } catch (e: JSONException) {
            // If a put throws, the fields added before it stay in jsonObject and that partial
            // object is still sent.
            e.printStackTrace()
        }
        request.data = (jsonObject.toString())
        loginManager.login(request, callback)
    }

    private fun onLoginFailed(code: Int, callback: IAccountCallback<UserInfoResult>) {
        // Every failure is logged and answered with -103; the HMS retCode appears only in the
        // message text.
        SdkEventLogger.logLoginChannelFail(-103, "华为登录失败, 错误码 = " + code)
        val result = UserInfoResult()
        result.code = -103
        result.message = "华为登录失败, 错误码 = " + code
        callback.onFailed(result)
    }
}
