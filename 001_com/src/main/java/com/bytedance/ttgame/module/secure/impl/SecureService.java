/*
 * Wraps the Guardian and StcSDKFactory security SDKs and the SCCheckUtils check-code dialog behind
 * ISecureService. init sets up Guardian once, choosing one of two fixed app_id and mode pairs by
 * flavor, and then sets mInited. setParams, setSession and reportNow do nothing until that flag is
 * true. popCheckCode keeps the caller's callback in a field that the dialog listener reads on each
 * event; a delivered result or onRelease clears it. Each method first offers the call to
 * PatchProxy and runs its own body only when the proxy does not report isSupported.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.TeaAgent;
import com.ss.gg.Guardian;
import com.ss.sys.ces.out.StcSDKFactory;
import com.ss.sys.ck.SCCheckListener;
import com.ss.sys.ck.SCCheckUtils;
import com.melbevia.SecureUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SecureService implements ISecureService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the callback for the dialog currently shown. A new popCheckCode call replaces it, so
     * later events from an earlier dialog reach the newer callback.
     */
    private PopCheckCodeCallback popCheckCodeCallback;
    /**
     * Set to true only at the end of a completed init; it gates the other Guardian and
     * StcSDKFactory calls.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);

    public SecureService() {
    }

    public void init(Context context, SdkConfig sdkConfig) {
        if (!PatchProxy.proxy(new Object[]{context, sdkConfig}, this, changeQuickRedirect, false, 4643).isSupported) {
            // The flag is set only after every Guardian call below returns. If one of them throws,
            // the flag stays false and the next init call runs the whole setup again.
            if (!this.mInited.get()) {
                HashMap extraInfo = new HashMap();
                // The cn flavor uses app_id 1781 with Guardian mode 1; any other flavor uses 1782
                // with mode 2.
                if (FlavorUtilKt.isCnFlavor()) {
                    extraInfo.put("app_id", String.valueOf(1781));
                    Guardian.init(context, sdkConfig.appId, 1);
                } else {
                    extraInfo.put("app_id", String.valueOf(1782));
                    Guardian.init(context, sdkConfig.appId, 2);
                }

                extraInfo.put("official_package", sdkConfig.packageName);
                extraInfo.put("version", AppInfoUtil.getAppVersionName(context));
                Guardian.addExtraInfo(extraInfo);
                // Gives Guardian the device and install ids from TeaAgent at init time; later
                // values arrive through setParams.
                Guardian.setDeviceInfo(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
                this.mInited.set(true);
            }
        }
    }

    /**
     * Calls made before init are dropped, not queued.
     */
    public void setParams(String paramName, String paramValue) {
        if (!PatchProxy.proxy(new Object[]{paramName, paramValue}, this, changeQuickRedirect, false, 4644).isSupported) {
            if (this.mInited.get()) {
                Guardian.setDeviceInfo(paramName, paramValue);
            }
        }
    }

    /**
     * Unlike the setters around it, this forwards to Guardian without checking mInited, so it also
     * runs before init.
     */
    public void setUserInfo(int dataType, String data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(dataType), data}, this, changeQuickRedirect, false, 4645).isSupported) {
            Guardian.setUserInfo(dataType, data);
        }
    }

    /**
     * Sets the session on the StcSDKFactory singleton; the call is silently dropped before init.
     */
    public void setSession(String sessionCode) {
        if (!PatchProxy.proxy(new Object[]{sessionCode}, this, changeQuickRedirect, false, 4646).isSupported) {
            if (this.mInited.get()) {
                StcSDKFactory.getInstance().setSession(sessionCode);
            }
        }
    }

    /**
     * Asks the same singleton to report eventId at once; this also does nothing before init.
     */
    public void reportNow(String eventId) {
        if (!PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, 4647).isSupported) {
            if (this.mInited.get()) {
                StcSDKFactory.getInstance().reportNow(eventId);
            }
        }
    }

    /**
     * A null callback returns before any dialog is built, because the listener would have no one
     * to notify.
     */
    public void popCheckCode(Activity activity, String characteristic, String mobile, int resourceId, PopCheckCodeCallback popCheckCodeCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, characteristic, mobile, new Integer(resourceId), popCheckCodeCallback}, this, changeQuickRedirect, false, 4648).isSupported) {
            if (null == popCheckCodeCallback) {
                return;
            }

            this.popCheckCodeCallback = popCheckCodeCallback;
            // The configured appId must parse as a decimal int. Otherwise Integer.parseInt throws
            // here, after the callback field has already been set.
            SCCheckUtils.getInstance(activity, characteristic, Integer.parseInt(SdkCoreData.getInstance().getConfig().appId), SdkCoreData.getInstance().getConfig().appName, AppLogContext.getInstance().getInstallId(), AppLogContext.getInstance().getServerDeviceId(), SdkCoreData.getInstance().getConfig().channel).popupCheckCode(activity, mobile, resourceId, new SCCheckListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void dialogOnReady() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4652).isSupported) {
                        // Reads the field when the event arrives rather than a captured copy, so
                        // onRelease stops delivery to a callback that is already registered.
                        PopCheckCodeCallback callback = SecureService.this.popCheckCodeCallback;
                        if (callback != null) {
                            callback.dialogOnReady();
                        }
                    }
                }

                public void dialogOnClose(int status) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 4650).isSupported) {
                        PopCheckCodeCallback callback = SecureService.this.popCheckCodeCallback;
                        if (callback != null) {
                            callback.dialogOnClose(status);
                        }
                    }
                }

                public void dialogOnError(String msg) {
                    if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4651).isSupported) {
                        PopCheckCodeCallback callback = SecureService.this.popCheckCodeCallback;
                        if (callback != null) {
                            callback.dialogOnError(msg);
                        }
                    }
                }

                public void dialogOnResult(boolean succeed, String response) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : 0), response}, this, changeQuickRedirect, false, 4653).isSupported) {
                        PopCheckCodeCallback callback = SecureService.this.popCheckCodeCallback;
                        if (callback != null) {
                            callback.dialogOnResult(succeed, response);
                        }
                        // Cleared after the result, so only the first result per dialog is
                        // delivered, and any close or error events that follow it are dropped.
                        SecureService.this.popCheckCodeCallback = null;
                    }
                }
            });
        }
    }

    /**
     * Returns the proxy's string when it handles the call, otherwise the headers built by
     * SecureUtils.
     */
    public String getSecureHeaders() {
        PatchProxyResult sccodecallback = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4649);
        return sccodecallback.isSupported ? (String) sccodecallback.result : SecureUtils.getHeaders();
    }

    /**
     * Only drops the callback. Guardian stays set up and mInited keeps its value.
     */
    public void onRelease() {
        this.popCheckCodeCallback = null;
    }
}
