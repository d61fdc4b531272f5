/*
 * Connects a game SDK's channel layer to HMS for init, login, payment, player-info upload and
 * real-name verification. init reads channel ids from the config and starts HMSAgent, in the main
 * process only. initOnHomeActivity then connects to HMS, whose result drives the stored init
 * callback, and builds the login and pay delegates, so it must run before login or pay. Real-name
 * verification takes two steps: realNameVerify asks HMS for a certification intent and launches it
 * with request code 1000. onActivityResultForCurrent, on that code, queries certification info
 * again and answers the callback saved in verifyCallback; a hasAdault value of 0 or 1 counts as
 * verified and is reported through uploadVerifyMsg.
 */
package com.bytedance.ttgame.channel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.bytedance.ttgame.framework.module.spi.IService
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo
import com.bytedance.ttgame.rocketapi.account.ExtraData
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo
import com.bytedance.ttgame.rocketapi.account.UserInfo
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.callback.InitCallback
import com.bytedance.ttgame.rocketapi.callback.InitResult
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ttgame.rocketapi.utils.ProcessUtils
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.HMSAgent.Game
import com.huawei.android.hms.agent.common.ActivityMgr
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler
import com.huawei.android.hms.agent.common.handler.ConnectHandler
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler
import com.huawei.hms.support.api.entity.game.GamePlayerInfo
import com.huawei.hms.support.api.game.CertificateIntentResult
import com.huawei.hms.support.api.game.PlayerCertificationInfo
import com.melbevia.AuthorizeLauncher
import com.melbevia.CloudConfigManager
import com.melbevia.DefaultLifecycleListener
import com.melbevia.HuaweiLoginManager
import com.melbevia.HuaweiPayManager
import com.melbevia.RealNameNoticeSender
import com.melbevia.SdkEventLogger

import game_sdk.packers.rocket_sdk.R

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class Channel : BaseCnChannel<HuaweiConfig?>() {
    /**
     * Log tag used by most messages in this class.
     */
    val HUAWEITAG = "gsdk_huawei"

    /**
     * HMS connect result that doConnect treats as a cancellation: it reconnects instead of
     * reporting failure.
     */
    var CANCEL_CODE = 13

    var isInitSuccess: Boolean = false
    /**
     * Assigned only when the config carries a channel section; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cnHuaweiConfig: HuaweiConfig
    /**
     * Read from config.config.channel and passed to GameSdkConfig.setLoginWay and to both
     * delegates; stays null when init ran outside the main process or that section was absent.
     */
    var channel_id: String? = null
    var huawei_appid: String? = null
    var huawei_cid: String? = null
    /**
     * Both delegates are created in initOnHomeActivity; login, pay and payOnSuccess dereference
     * them, so calling those earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loginDelegate: HuaweiLoginManager
    lateinit var payDelegate: HuaweiPayManager
    /**
     * Saved by realNameVerify and answered later from onActivityResultForCurrent or
     * VerifyCallback; a newer call overwrites it, so only the latest caller gets a result.
     */
    var verifyCallback: IAccountCallback<UserInfoResult>? = null

    /**
     * init thirdparty sdk
     *
     * The channel config is read and HMS is initialized only in the main process.
     */
    override fun init(app: Context, callback: InitCallback, vararg optionalModules: IService) {
        super.init(app, callback, *optionalModules)
        if (ProcessUtils.isInMainProcess(app)) {
            // config itself is asserted non-null here, but its two sections are checked
            // separately, so either may be absent without failing.
            if (config!!.config != null) {
                channel_id = config!!.config!!.channel
                GameSdkConfig.setLoginWay(channel_id)
            }
            if (config!!.channel != null) {
                // The cast throws ClassCastException if the channel section is of another type.
                cnHuaweiConfig = config!!.channel as HuaweiConfig
                huawei_appid = cnHuaweiConfig.huawei_appid
                huawei_cid = cnHuaweiConfig.huawei_cid
            }

            // HMSAgent.init takes an Application, so app must be the application context or this
            // cast throws.
            HMSAgent.init(app as Application)
            mLifecycleCallback.setLifecycleListener(DefaultLifecycleListener())
        }
    }

    /**
     * init thirdparty sdk on HomeActivity
     */
    override fun initOnHomeActivity(activity: Context) {
        // doConnect casts the context to Activity, so a non-Activity context throws here. The
        // delegates below use the ids that init stored.
        doConnect(activity)
        loginDelegate = HuaweiLoginManager(channel_id)
        payDelegate = HuaweiPayManager(this.channel_id, this.huawei_cid)
        Timber.tag(HUAWEITAG).e("end to initOnHomeActivity")
    }

    override fun login(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        // Calls ActivityMgr's setCurActivity through reflection, with access checks turned off, so
        // the HMS agent holds this activity before the delegate starts login; a missing method
        // throws NoSuchMethodException.
        val m =
            ActivityMgr.INST.javaClass.getDeclaredMethod("setCurActivity", Activity::class.java)
        m.isAccessible = true
        m.invoke(ActivityMgr.INST, context)
        super.login(context, callback)
        loginDelegate.startLogin(context, callback)
    }

    override fun switchLogin(context: Activity, callback: ISwitchCallback<UserInfoResult>) {
        // account switching is not handled by this channel
    }

    override fun pay(
        activity: Activity,
        rocketPayInfo: RocketPayInfo,
        payResultICallback: IPayCallback<RocketPayResult>
    ) {
        // No HMS payment request starts here; the activity and order info are handed to
        // payDelegate, and payOnSuccess later passes the order id to the same delegate.
        super.pay(activity, rocketPayInfo, payResultICallback)
        SdkEventLogger.logPurchaseStart(rocketPayInfo)
        payDelegate.activity = activity
        payDelegate.payInfo = rocketPayInfo
    }

    override fun payOnSuccess(orderId: String, payResultICallback: IPayCallback<RocketPayResult>) {
        payDelegate.payOnSuccess(orderId, payResultICallback)
    }

    /**
     * Certification results are handled in onActivityResultForCurrent instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun uploadUserInfoByCp(activity: Activity, cpUploadInfo: CpUploadInfo) {
        // Maps the CP's zone name, role level, role name and party name onto the HMS player
        // fields.
        val info = GamePlayerInfo()
        info.area = cpUploadInfo.getZonename()
        info.rank = cpUploadInfo.getRolelevel()
        info.role = cpUploadInfo.getRolename()
        info.sociaty = cpUploadInfo.getPartyname()

        // 上传游戏角色信息
        Game.savePlayerInfo(info, object : SaveInfoHandler {
            override fun onResult(rst: Int) {
                // The save result is only logged; a failed save never reaches the caller.
                Timber.tag(HUAWEITAG).d("game savePlayerInfo: onResult=$rst")
            }
        })
    }

    /**
     * 进入游戏时调用
     */
    override fun enterGame(activity: Activity, cpUploadInfo: CpUploadInfo) {
        uploadUserInfoByCp(activity, cpUploadInfo)
    }

    override fun realNameVerify(
        context: Activity?,
        realNameType: Int,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        //外部传进来的回调
        verifyCallback = callback
        // Only requests the certification intent; the outcome reaches verifyCallback later through
        // request code 1000 in onActivityResultForCurrent.
        Game.getCertificationIntent(CertificationIntentCallback(context))
    }

    /**
     * Answers a saved account callback after the certification panel closes: fresh HMS
     * certification info decides whether the prepared success result or a newly built failure is
     * sent.
     */
    private inner class VerifyCallback(
        private val callback: IAccountCallback<UserInfoResult>?,
        private val userInfoResult: UserInfoResult,
        private val channel: Channel?,
        private val resultCode: Int
    ) : GetCertificationInfoHandler {
        fun handleCertification(retCode: Int, playerCertificationInfo: PlayerCertificationInfo?) {
            // Success needs retCode 0, non-null info, status code 0 and hasAdault of 0 or 1. For
            // example, hasAdault 1 uploads is_verified 1 and is_adult 1 and then sends
            // userInfoResult, while hasAdault 2 fails. All three failure paths build the same
            // result: code -1, verified false.
            if (retCode == 0 && playerCertificationInfo != null) {
                if (playerCertificationInfo.getStatus()
                        .getStatusCode() == 0
                ) {
                    if (playerCertificationInfo.hasAdault() != 0 && playerCertificationInfo.hasAdault() != 1) {
                        val failCode = -1
                        val failMsg = "失败"
                        val userInfoFail = UserInfoResult()
                        userInfoFail.code = failCode
                        userInfoFail.message = failMsg
                        val userInfo = UserInfo()
                        val extraData = ExtraData()
                        // The failure carries the identity type from CloudConfigManager, matching
                        // the success result built in onActivityResultForCurrent.
                        extraData.setIdentityType(CloudConfigManager.getInstance().getIdentityType())
                        extraData.setVerified(false)
                        userInfo.setExtraData(extraData)
                        userInfoFail.data = userInfo
                        Timber.tag(HUAWEITAG).e("verify fail, code = " + userInfoFail.code)
                        Timber.tag(HUAWEITAG).e("verify fail, onFail callback ")
                        callback!!.onFailed(userInfoFail)
                    } else {
                        channel!!.uploadVerifyMsg(1, playerCertificationInfo.hasAdault())
                        Timber.tag(HUAWEITAG).e("verify success, code = " + userInfoResult.code)
                        Timber.tag(HUAWEITAG).e("verify success, onsuccess callback ")
                        callback!!.onSuccess(userInfoResult)
                    }
                } else {
                    val failCode = -1
                    val failMsg = "失败"
                    val userInfoFail = UserInfoResult()
                    userInfoFail.code = failCode
                    userInfoFail.message = failMsg
                    val userInfo = UserInfo()
                    val extraData = ExtraData()
                    extraData.setIdentityType(CloudConfigManager.getInstance().getIdentityType())
                    extraData.setVerified(false)
                    userInfo.setExtraData(extraData)
                    userInfoFail.data = userInfo
                    Timber.tag(HUAWEITAG).e("verify fail, code = " + userInfoFail.code)
                    Timber.tag(HUAWEITAG).e("verify fail, onFail callback ")
                    callback!!.onFailed(userInfoFail)
                }
            } else {
                val failCode = -1
                val failMsg = "失败"
                val userInfoFail = UserInfoResult()
                userInfoFail.code = failCode
                userInfoFail.message = failMsg
                val userInfo = UserInfo()
                val extraData = ExtraData()
                extraData.setIdentityType(CloudConfigManager.getInstance().getIdentityType())
                extraData.setVerified(false)
                userInfo.setExtraData(extraData)
                userInfoFail.data = userInfo
                Timber.tag(HUAWEITAG).e("verify fail, code = " + userInfoFail.code)
                Timber.tag(HUAWEITAG).e("verify fail, onFail callback ")
                callback!!.onFailed(userInfoFail)
            }
        }

        override fun onResult(retCode: Int, info: PlayerCertificationInfo?) {
            handleCertification(retCode, info)
        }
    }

    /**
     * Handles the HMS answer to the certification-intent request by launching the panel or showing
     * a message on the given activity.
     */
    private inner class CertificationIntentCallback(private val activity: Activity?) :
        GetCertificationIntentHandler {
        override fun onResult(retCode: Int, result: CertificateIntentResult?) {
            handleIntentResult(retCode, result)
        }

        private fun handleIntentResult(retCode: Int, certificateIntentResult: CertificateIntentResult?) {
            // Three outcomes: retCode 0 with status 0 launches the panel; a non-zero status or any
            // other retCode shows that code; retCode 7016 shows a fixed notice without launching.
            // In the last two cases verifyCallback is not answered.
            if (retCode == 0 && certificateIntentResult != null) {
                val status = certificateIntentResult.getStatus().getStatusCode()
                if (status == 0) {
                    Timber.tag(HUAWEITAG).d("华为渠道拉起实名认证面板成功")
                    val intent = certificateIntentResult.getCertificationIntent()
                    // With a null activity nothing is launched, so no activity result ever arrives
                    // for verifyCallback.
                    if (activity != null) {
                        // Request code 1000 must match the check in onActivityResultForCurrent,
                        // which routes the panel's result back to verifyCallback.
                        activity.startActivityForResult(
                            intent,
                            1000
                        )
                    }
                } else {
                    AuthorizeLauncher.showMessage(activity, "华为渠道拉起实名认证面板失败, 错误码 = $status")
                    Timber.tag(HUAWEITAG).d("华为渠道拉起实名认证面板失败, 错误码 = $status")
                }
            } else if (retCode != 7016) {
                AuthorizeLauncher.showMessage(activity, "华为渠道拉起实名认证面板失败, 错误码 = $retCode")
                Timber.tag(HUAWEITAG).d("华为渠道拉起实名认证面板失败，错误码 = $retCode")
            } else {
                AuthorizeLauncher.showMessage(activity, "已实名认证")
                Timber.tag(HUAWEITAG).d("已实名认证，校验码 = $retCode")
            }
        }
    }

    /**
     * Reads the companion flag, which checkCertification's handler updates through the isVerified
     * setter.
     */
    override fun isVerify(): Boolean {
        return isUserVerify
    }

    /**
     * Only the real-name verify and is-verify API names return true; any other name, or null,
     * returns false.
     */
    override fun isAvailable(apiName: String?): Boolean {
        when (apiName) {
            "gsdk_api_real_name_verfiy" -> return true
            "gsdk_api_is_verify" -> return true
            else -> {}
        }
        return false
    }

    override fun isVerifyV2(context: Activity?, verifyListener: IRealVerifyListener?) {
        // A null context with a listener fails at once; with both null the query still runs and
        // its result goes unreported.
        if (context == null && verifyListener != null) {
            verifyListener.onFail()
            return
        }
        // The handler fills this one RealVerifyInfo; only the hasAdault 0 or 1 case uploads the
        // verify notice, after the listener is told.
        val realVerifyInfo = RealVerifyInfo()
        Game.getCertificationInfo(object : GetCertificationInfoHandler {
            fun handleCertification(
                retCode: Int,
                playerCertificationInfo: PlayerCertificationInfo?
            ) {
                if (retCode == 0 && playerCertificationInfo != null) {
                    if (playerCertificationInfo.getStatus()
                            .getStatusCode() == 0
                    ) {
                        // Status 0 with hasAdault outside 0 and 1 is a definite unverified answer,
                        // sent through onResponse, while HMS errors go to onFail instead.
                        if (playerCertificationInfo.hasAdault() != 0 && playerCertificationInfo.hasAdault() != 1) {
                            realVerifyInfo.setVerify(false)
                            if (verifyListener != null) {
                                verifyListener.onResponse(realVerifyInfo)
                            }
                        } else {
                            realVerifyInfo.setVerify(true)
                            if (verifyListener != null) {
                                verifyListener.onResponse(realVerifyInfo)
                            }
                            uploadVerifyMsg(1, playerCertificationInfo.hasAdault())
                        }
                    } else {
                        if (verifyListener != null) {
                            verifyListener.onFail()
                        }
                    }
                } else {
                    if (verifyListener != null) {
                        verifyListener.onFail()
                    }
                }
            }

            override fun onResult(retCode: Int, info: PlayerCertificationInfo?) {
                handleCertification(retCode, info)
            }
        })
    }

    override fun onActivityResultForCurrent(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only request 1000, launched by CertificationIntentCallback, is handled, and only while a
        // callback is saved.
        if (requestCode == 1000) {
            if (verifyCallback != null) {
                Timber.tag(HUAWEITAG).e("result code = $resultCode")
                // On resultCode 1 the success result is built now but sent only after a fresh
                // getCertificationInfo query confirms it in VerifyCallback; any other result code
                // fails at once with code -1.
                if (resultCode == 1) {
                    val successCode = 0
                    val successMsg = "成功"
                    val userInfoSuccess = UserInfoResult()
                    userInfoSuccess.code = successCode
                    userInfoSuccess.message = successMsg
                    val userInfo = UserInfo()
                    val extraData = ExtraData()
                    extraData.setVerified(true)
                    extraData.setIdentityType(CloudConfigManager.getInstance().getIdentityType())
                    userInfo.setExtraData(extraData)
                    userInfoSuccess.data = userInfo
                    Game.getCertificationInfo(
                        VerifyCallback(
                            verifyCallback,
                            userInfoSuccess,
                            this,
                            resultCode
                        )
                    )
                } else {
                    val failCode = -1
                    val failMsg = "失败"
                    val userInfoFail = UserInfoResult()
                    userInfoFail.code = failCode
                    userInfoFail.message = failMsg
                    val userInfo = UserInfo()
                    val extraData = ExtraData()
                    extraData.setIdentityType(CloudConfigManager.getInstance().getIdentityType())
                    extraData.setVerified(false)
                    userInfo.setExtraData(extraData)
                    userInfoFail.data = userInfo
                    Timber.tag(HUAWEITAG).e("verify fail, code = " + userInfoFail.code)
                    Timber.tag(HUAWEITAG).e("verify fail, onFail callback ")
                    verifyCallback!!.onFailed(userInfoFail)
                }
            }
        }
    }

    /**
     * Builds a JSON object with is_verified and is_adult, e.g. (1, 0) gives
     * {"is_verified":1,"is_adult":0}. A JSONException is printed, and whatever keys were already
     * set are still sent.
     */
    private fun uploadVerifyMsg(is_verified: Int, is_adult: Int) {
        var data = JSONObject()
        try {
            data = data.put("is_verified", is_verified)
            data = data.put("is_adult", is_adult)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val dataJson = data.toString()
        val mRealNameNoticeSender = RealNameNoticeSender()
        mRealNameNoticeSender.sendRealNameNotice(dataJson)
    }

    /**
     * Marks init done and answers initCallback only when initWraper.enableCache is set and a
     * callback exists. The update check then runs regardless, and a non-zero result reports
     * failure through the same initCallback, so one init can yield both success and failure.
     */
    private fun connectSuccess(activity: Activity, error: Int) {
        isInitSuccess = true
        initWraper.enablePatch = true
        if (initWraper != null && initWraper.enableCache && initCallback != null) {
            val initResult = InitResult()
            initCallback!!.onSuccess(initResult)

            Timber.tag(HUAWEITAG).e("huawei sdk init success")
            Timber.tag(HUAWEITAG).d("huawei sdk init success")
        }
        //检查应用版本是否需要更新
        HMSAgent.checkUpdate(activity, object : CheckUpdateHandler {
            override fun onResult(rst: Int) {
                when (rst) {
                    0 -> Timber.tag("HUAWEITAG").d("check update success")
                    else -> {
                        initCallback!!.onFailed(
                            (("error code = " + rst) + activity.getString(R.string.huawei_checkupdate_fail))
                        )

                        Timber.tag("HUAWEITAG").d("check update fail, error code = $rst")
                    }
                }
            }
        })
    }

    /**
     * Shows a short toast, then passes the error code joined with the localized message to
     * initCallback; e.g. error 2 gives "error code = 2" followed by that string.
     */
    private fun connectRealFail(activity: Activity, error: Int) {
        Timber.tag(HUAWEITAG).e("huawei sdk init fail, error code = $error")

        Toast.makeText(
            activity,
            activity.getString(R.string.huawei_init_fail),
            Toast.LENGTH_SHORT
        ).show()
        initCallback!!.onFailed(
            (("error code = " + error)
                    + activity.getString(R.string.huawei_init_fail))
        )
    }

    /**
     * Connects to HMS Core; a cancelled connection is retried, any other
     * result is reported as init success or failure.
     */
    private fun doConnect(ach: Context) {
        // Zero means success, and any other code except CANCEL_CODE is final. A cancel calls
        // doConnect again with the same context, with no retry limit.
        HMSAgent.connect(ach as Activity, object : ConnectHandler {
            override fun onConnect(rst: Int) {
                when (rst) {
                    0 ->
                        connectSuccess(ach as Activity, rst)
                    else ->
                        if (rst != CANCEL_CODE) {
                            connectRealFail(ach as Activity, rst)
                        } else {
                            doConnect(ach)
                        }
                }
            }
        })
    }

    /**
     * State here is shared by every Channel instance.
     */
    companion object {
        /**
         * Backing flag for both isVerified and isVerify().
         */
        private var isUserVerify = false

        var isVerified: Boolean
            get() {
                return isUserVerify
            }
            set(verify) {
                Companion.isUserVerify = verify
            }

        /**
         * Returns before any result; isVerified changes only when the handler's onResult runs.
         */
        fun checkCertification() {
            //实名认证状态通过getCertificationInfo接口获取
            Game.getCertificationInfo(CertificationInfoCallback())
        }

        private class CertificationInfoCallback : GetCertificationInfoHandler {
            fun handleCertification(
                retCode: Int,
                playerCertificationInfo: PlayerCertificationInfo?
            ) {
                if (retCode == 0 && playerCertificationInfo != null) {
                    if (playerCertificationInfo.getStatus()
                            .getStatusCode() == 0
                    ) {
                        // True for hasAdault 0 or 1 and false for any other value, e.g. 2 gives
                        // false; the HMS error paths below also clear the flag.
                        isVerified = !(playerCertificationInfo.hasAdault() != 0
                                && playerCertificationInfo.hasAdault() != 1)
                    } else {
                        isVerified = false
                    }
                } else {
                    isVerified = false
                }
            }

            override fun onResult(retCode: Int, info: PlayerCertificationInfo?) {
                handleCertification(retCode, info)
            }
        }
    }
}
