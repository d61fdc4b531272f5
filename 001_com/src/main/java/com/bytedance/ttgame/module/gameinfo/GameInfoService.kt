/*
 * Fetches role lists, server lists and servers with existing roles from a backend through the
 * Retrofit-created Request interface, and hands each result to a caller's callback. Before each
 * request, an empty open ID is replaced by a device unique ID. The three request callbacks are
 * also kept in fields, and each field is cleared once its response or failure has been delivered.
 * pingServerList measures the latency of a batch of servers by running one task per server on the
 * network IO executor. Each result is posted to the main thread, where a shared counter finds the
 * last result and resets the batch state so that the next batch is accepted.
 */
package com.bytedance.ttgame.module.gameinfo

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.network.AppExecutors
import com.bytedance.ttgame.framework.module.network.IRetrofit
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.gameinfo.api.GameInfoError
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback
import com.bytedance.ttgame.module.gameinfo.api.RoleList
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo
import com.bytedance.ttgame.module.gameinfo.api.ServerList
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.melbevia.WifiUtils
import com.melbevia.PingResult
import timber.log.Timber
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger

class GameInfoService : IGameInfoService {

    private val TAG = "GameInfoService"

    /**
     * All ping results are posted through this main-looper handler, so the counter updates, the
     * callback calls and the batch reset happen one at a time on the main thread.
     */
    private val pingHandler = Handler(Looper.getMainLooper())

    /**
     * Counts the finished pings in the current batch and is compared with the batch size to find
     * the last one.
     */
    private var serverIndex = AtomicInteger(0)

    /**
     * Volatile because pingServerList reads it on the caller's thread while the batch reset writes
     * it on the main thread.
     */
    @Volatile
    private var pinging = false

    /**
     * Each field holds the latest caller for its request type until clearCallback or onRelease
     * sets it to null.
     */
    var mGetServerListCallback: IGameInfoService.GetGameInfoCallback<ServerList>? = null
    var mGetRoleServerCallback: IGameInfoService.GetGameInfoCallback<ServerRoleList>? = null
    var mPingServerCallback: IPingServerCallback? = null
    var mGetRoleInfoCallback: IGameInfoService.GetGameInfoCallback<RoleList>? = null

    /**
     * 获取 Retrofit 实例
     */
    var retrofit: IRetrofit = ServiceManager.get().getService(IRetrofitService::class.java)
            .createNewRetrofit("https://gsdk.example/")
        set(value) {
            field = value
        }

    /**
     * 获得角色信息列表
     *
     * @param openSdkId 圈子id
     */
    override fun getRoleList(openSdkId: String?, callback: IGameInfoService.GetGameInfoCallback<RoleList>?) {
        // A null or empty openSdkId is swapped for the device unique ID before the request is
        // built.
        val checkOpenId = checkOpenId(openSdkId)
        mGetRoleInfoCallback = callback
        // The call runs asynchronously, and both outcomes go through shared helpers that report to
        // the callback argument and then clear the matching field.
        retrofit.create(Request::class.java).getRoleList(checkOpenId).enqueue(
            object : Callback<GameInfoResponse<RoleList>> {
                override fun onFailure(call: Call<GameInfoResponse<RoleList>>, t: Throwable) {
                    onFailed(t, callback)
                }

                override fun onResponse(call: Call<GameInfoResponse<RoleList>>?, response: SsResponse<GameInfoResponse<RoleList>>?) {
                    doGameInfoCallback(response, callback)
                }
            })
    }

    /***
     * 获得服务器信息列表
     *
     * @param gameVersion 游戏版本
     * @param openSdkId 圈子id
     */
    override fun getServerList(gameVersion: String?, openSdkId: String?, callback: IGameInfoService.GetGameInfoCallback<ServerList>?) {
        mGetServerListCallback = callback
        val checkOpenId = checkOpenId(openSdkId)
        retrofit.create(Request::class.java).getServerList(gameVersion, checkOpenId).enqueue(
            object : Callback<GameInfoResponse<ServerList>> {
                override fun onFailure(call: Call<GameInfoResponse<ServerList>>?, t: Throwable) {
                    onFailed(t, callback)
                }

                override fun onResponse(call: Call<GameInfoResponse<ServerList>>?, response: SsResponse<GameInfoResponse<ServerList>>?) {
                    doGameInfoCallback(response, callback)
                }
            }
        )
    }

    /**
     * 获得已创角色中的服务器信息列表
     *
     * @param gameVersion  游戏版本
     * @param openSdkId 圈子id
     */
    override fun getServerAndRoleList(gameVersion: String?, openSdkId: String?, callback: IGameInfoService.GetGameInfoCallback<ServerRoleList>?) {
        val checkOpenId = checkOpenId(openSdkId)
        mGetRoleServerCallback = callback
        retrofit.create(Request::class.java).getServerAndRoleList(gameVersion, checkOpenId).enqueue(object : Callback<GameInfoResponse<ServerRoleList>> {
            override fun onFailure(call: Call<GameInfoResponse<ServerRoleList>>?, t: Throwable) {
                onFailed(t, callback)
            }

            override fun onResponse(call: Call<GameInfoResponse<ServerRoleList>>?, response: SsResponse<GameInfoResponse<ServerRoleList>>?) {
                doGameInfoCallback(response, callback)
            }
        })
    }

    /**
     * 分发请求结果，并清除对应的回调
     */
    private fun <T> doGameInfoCallback(response: SsResponse<GameInfoResponse<T>>?, callback: IGameInfoService.GetGameInfoCallback<T>?) {
        // There are three outcomes. A null or unsuccessful HTTP response gives onFail with the
        // HTTP code and an empty message. A successful response whose body code is not 0 (a null
        // body also counts) gives onFail with the body's code and message. Body code 0 gives
        // onSuccess with the body's data.
        if (response != null && response.isSuccessful) {
            val body = response.body()
            if (body?.code != 0) {
                callback?.onFail(GameInfoError(body?.code, body?.message))
            } else {
                callback?.onSuccess(body!!.data)
            }
        } else {
            callback?.onFail(GameInfoError(response?.code(), ""))
        }

        clearCallback(callback)

    }

    /**
     * 批量服务器列表进行ping延时
     *
     * @param serverList  服务器列表
     * @param callback asych ping方式用的回调
     */
    override fun pingServerList(serverList: List<ServerInfo>?, callback: IPingServerCallback?) {
        // While an earlier batch has results still to come, this call is dropped.
        if (pinging) {
            Timber.tag(TAG).w("ping is not finish")
            return
        }
        // Kept in a field because results arrive later on the main thread, after this method has
        // returned.
        mPingServerCallback = callback
        serverList?.apply {
            // An empty list leaves the flag false, so it doesn't block later calls, and each
            // server gets its own task with the list size as the total.
            pinging = isNotEmpty()
            for (serverInfo in this) {
                pingServer(serverInfo, this.size)
            }
        }
    }

    private fun pingServer(info: ServerInfo, total: Int) {
        AppExecutors.getInstance().networkIO().execute {
            var pingInt = 0
            var pingMsg = "ping timeout"
            if (!TextUtils.isEmpty(info.pingAddr)) {
                // Addresses are separated by ';' and tried in order until one answers in under
                // 1000 ms. For example, with "a:80;b:80", if a gives 1000 and b gives 40, then b
                // is tried, the loop stops there and info.time ends as 40.
                val ips = info.pingAddr.split(";")
                Timber.tag(TAG).d(ips.toString())
                for (ip in ips) {
                    Timber.tag(TAG).d("ip:$ip")
                    var pingMaxCount = 1
                    var pingCount = 0
                    var pingSumTime = 0
                    // pingMaxCount is 1, so the body runs once and dividing by pingMaxCount leaves
                    // the single reading unchanged.
                    while (pingCount++ < pingMaxCount) {
                        //暂时采用ping 1次暂时不采用平均ping的方式
                        val pingResult = ping(ip)
                        pingSumTime += pingResult.pingTime
                        pingMsg = pingResult.errorMsg
                    }
                    pingInt = pingSumTime / pingMaxCount
                    // This is written for each address tried, so after the loop it holds the last
                    // reading, which is 1000 if every address timed out.
                    info.time = pingInt
                    if (pingInt < 1000) {
                        Timber.tag(TAG).d("ping: $pingInt")
                        break
                    }
                }
            } else {
                pingMsg = "ip is empty"
            }
            pingHandler.post {
                // With 3 servers, the posts raise the counter to 1, 2 and 3, and only the third
                // one reports isFinish as true.
                val isFinish = serverIndex.incrementAndGet() >= total
                var code = 0
                // A time of 0 maps to 112, exactly 1000 maps to 111, and any other value maps to
                // 0. The message is the last ping message, or "ip is empty".
                if (info.time == 0) {
                    code = 112
                } else if (info.time == 1000) {
                    code = 111
                }
                val e = GameInfoError(code, pingMsg)
                mPingServerCallback?.onUpdatePing(info, e, isFinish)
                if (isFinish) {
                    // Replacing the counter with a fresh zero and clearing the flag lets
                    // pingServerList accept the next batch.
                    serverIndex = AtomicInteger(0)
                    mPingServerCallback = null
                    pinging = false
                }
            }
        }
    }

    private fun ping(ip: String): PingResult {
        return try {
            val ipAddress = ip.split(":")[0]
            val instance = SdkCoreData.getInstance()
            // On Wi-Fi, reachability is checked with a 1000 ms timeout and the elapsed time is
            // used as the latency. If the host is unreachable, or the device is not on Wi-Fi, the
            // native ping is tried instead.
            if (WifiUtils.isWifi(instance.appContext)) {
                val address = InetAddress.getByName(ipAddress)
                val startTime = SystemClock.elapsedRealtime()
                if (address.isReachable(1000)) {
                    val pingTime = (SystemClock.elapsedRealtime() - startTime).toInt()
                    PingResult(pingTime, "success")
                } else {
                    tryPingNative(ipAddress)
                }
            } else {
                tryPingNative(ipAddress)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, such as a failed host lookup, is reported as a 1000 ms timeout
            // carrying the exception's message.
            PingResult(1000, e.message ?: "ping timeout")
        }
    }

    private fun tryPingNative(ipAddress: String): PingResult {
        // A numeric result is truncated to whole milliseconds, so "23.7" becomes 23, while an
        // empty or non-numeric result becomes 1000 with "ping timeout".
        val pingCmd = PingUtil.pingNative(ipAddress, 1, 1000)
        if (!TextUtils.isEmpty(pingCmd)) {
            if (pingCmd.toFloatOrNull() != null) {
                return PingResult(pingCmd.toFloat().toInt(), "success")
            }
        }
        return PingResult(1000, "ping timeout")
    }

    /**
     * 如果没有openId，获取设备的一个唯一标识作为openId
     */
    private fun checkOpenId(openId: String?): String? {
        return if (TextUtils.isEmpty(openId)) {
            GameSdkConfig.getUniqueId()
        } else openId
    }

    private fun <T> onFailed(t: Throwable, callback: IGameInfoService.GetGameInfoCallback<T>?) {
        // A transport failure is reported with code -1 and the throwable's message, or an empty
        // string if it has none.
        callback?.onFail(GameInfoError(-1, t.message ?: ""))
        clearCallback(callback)
    }

    private fun clearCallback(callback: IGameInfoService.GetGameInfoCallback<*>?) {
        // The fields are checked in this order and only the first one that equals the callback is
        // cleared.
        if (callback == mGetRoleServerCallback) {
            mGetRoleServerCallback = null
        } else if (callback == mGetServerListCallback) {
            mGetServerListCallback = null
        } else if (callback == mGetRoleInfoCallback) {
            mGetRoleInfoCallback = null
        }
    }

    /**
     * Only the three request callbacks are cleared here, while the ping callback and the pinging
     * flag are left as they are.
     */
    override fun onRelease() {
        mGetRoleServerCallback = null
        mGetServerListCallback = null
        mGetRoleInfoCallback =
            null
    }

}
