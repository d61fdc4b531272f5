/*
 * Wraps two security components, an ISdk from StcSDKFactory and the static Guardian, and
 * configures both once in init according to the build flavor. After that it forwards device ids,
 * the session and report requests to them. A single AtomicBoolean gates the forwarding: setParams,
 * setSession and reportNow do nothing until init has finished, while setUserInfo and
 * getSecureHeaders never check it. popCheckCode keeps the caller's callback in a field and gives
 * SCCheckUtils a listener that forwards to whatever that field holds. Because of this, onRelease
 * or a finished verification result detaches the caller from the dialog.
 */
package com.bytedance.ttgame.module.secure.impl;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.ss.android.common.applog.TeaAgent;
import com.ss.gg.Guardian;
import com.ss.sys.ces.out.ISdk;
import com.ss.sys.ces.out.StcSDKFactory;
import com.ss.sys.ck.SCCheckListener;
import com.ss.sys.ck.SCCheckUtils;
import com.melbevia.SecureHeaderProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SecureService implements ISecureService {
    private ISdk mSdk;

    /**
     * Set only as the last step of init, so an init that throws leaves it false. All gated calls
     * then stay no-ops, and init may be called again.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);

    private PopCheckCodeCallback popCheckCodeCallback;

    public SecureService() {

    }

    @Override
    public void init(Context context, SdkConfig sdkConfig) {
        if (!mInited.get()) {
            // Long.parseLong throws NumberFormatException for a non-numeric appId. The exception
            // leaves init before mInited is set.
            mSdk = StcSDKFactory.getSDK(context, Long.parseLong(sdkConfig.appId));

            Map<String, Object> params = new HashMap<>();

            // The cn flavor uses region type 0, app_id 1781, the official package name and
            // Guardian mode 1. Every other flavor uses region 2, app_id 1782, Guardian mode 2 and
            // no package entry.
            if (FlavorUtilKt.isCnFlavor()) {
                mSdk.SetRegionType(0);
                params.put("app_id", 1781);
                params.put("official_package", sdkConfig.packageName);

                Guardian.init(context, sdkConfig.appId, 1);
            } else {
                mSdk.SetRegionType(2);
                params.put("app_id", 1782);

                Guardian.init(context, sdkConfig.appId, 2);
            }

            params.put("version", AppInfoUtil.getAppVersionName(context));
            mSdk.setCustomInfo(params);

            // Seeds the SDK with the ids TeaAgent holds at init time; a later setParams call
            // overwrites them.
            mSdk.setParams(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());

            // Flipped only after mSdk is fully configured, so the gated methods never reach a
            // half-set-up SDK.
            mInited.set(true);
        }

    }

    @Override
    public void setParams(String deviceId, String installId) {
        // Before init mSdk is null, so this check avoids a NullPointerException. Ids passed this
        // early are dropped rather than queued, and Guardian does not receive them either.
        if (mInited.get()) {
            mSdk.setParams(deviceId, installId);

            Guardian.setDeviceInfo(deviceId, installId);
        }
    }

    @Override
    public void setUserInfo(int dataType, String data) {
        // Not gated on mInited: Guardian is called statically whether or not init has run.
        Guardian.setUserInfo(dataType, data);
    }

    @Override
    public void setSession(String session) {
        if (mInited.get()) {
            mSdk.setSession(session);
        }
    }

    @Override
    public void reportNow(String noticeType) {
        if (mInited.get()) {
            mSdk.reportNow(noticeType);
        }
    }

    @Override
    public void popCheckCode(Activity context, String biz, String scene, int orientation, PopCheckCodeCallback popCheckCodeCallback) {
        // With a null callback no dialog is shown at all.
        if (popCheckCodeCallback == null) {
            return;
        }
        // Stored in a field rather than captured by the listener, so a later popCheckCode call
        // also redirects events from an earlier dialog to the new callback.
        this.popCheckCodeCallback = popCheckCodeCallback;
        SCCheckListener listener = new SCCheckListener() {
                    @Override
                    public void dialogOnClose(int status) {
                        PopCheckCodeCallback callback = SecureService.this.popCheckCodeCallback;
                        if (callback != null) {
                            callback.dialogOnClose(status);
                        }
                    }

                    @Override
                    public void dialogOnError(String errMsg) {
                        PopCheckCodeCallback callback = SecureService.this.popCheckCodeCallback;
                        if (callback != null) {
                            callback.dialogOnError(errMsg);
                        }
                    }

                    @Override
                    public void dialogOnReady() {
                        PopCheckCodeCallback callback = SecureService.this.popCheckCodeCallback;
                        if (callback != null) {
                            callback.dialogOnReady();
                        }
                    }

                    @Override
                    public void dialogOnResult(boolean isSuccess, String verifyTicket) {
                        PopCheckCodeCallback callback = SecureService.this.popCheckCodeCallback;
                        if (callback != null) {
                            callback.dialogOnResult(isSuccess, verifyTicket);
                        }
                        // Only a result clears the stored callback; close and error events leave
                        // it in place for further events.
                        SecureService.this.popCheckCodeCallback = null;
                    }
                };


        // Reads the app config from SdkCoreData and the ids from AppLogContext, not from the
        // sdkConfig given to init. Integer.parseInt throws for an appId outside int range, even
        // one that Long.parseLong accepted in init.
        SCCheckUtils.getInstance(context, biz, Integer.parseInt(SdkCoreData.getInstance().getConfig().appId),
                SdkCoreData.getInstance().getConfig().appName, AppLogContext.getInstance().getInstallId(),
                AppLogContext.getInstance().getServerDeviceId(), SdkCoreData.getInstance().getConfig().channel).popupCheckCode(context, scene, orientation, listener);
    }

    @Override
    public String getSecureHeaders() {
        return SecureHeaderProvider.getHeaders();
    }

    @Override
    public void onRelease() {
        // Drops any pending dialog callback; mSdk and the init flag are left as they are.
        popCheckCodeCallback = null;
    }
}
