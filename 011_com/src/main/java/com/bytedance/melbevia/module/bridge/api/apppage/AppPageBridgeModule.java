package com.bytedance.melbevia.module.bridge.api.apppage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.melbevia.module.bridge.api.BridgeAllPlatformConstant;
import com.bytedance.melbevia.module.bridge.api.utils.JSBridgePlatformHandler;
import com.melbevia.aac;
import com.melbevia.aae;
import com.melbevia.yg;
import com.melbevia.yh;
import com.melbevia.yi;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPageBridgeModule {

    private WeakReference<IPageController> mPageControllerRef;

    public AppPageBridgeModule(IPageController pageController) {
        mPageControllerRef = new WeakReference<>(pageController);
    }

    @yh(value = BridgeAllPlatformConstant.View.BRIDGE_NAME_CLOSE,
            oC = "SYNC",
            oB = "public")
    @NotNull
    public aac close(@yg aae bridgeContext) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            return aac.aaq.pf();
        }
        if (closePage(bridgeContext.getActivity())) {
            return aac.aaq.g(new JSONObject(), "success");
        } else {
            return aac.aaq.c("context is null", new JSONObject());
        }
    }

    @yh(value = BridgeAllPlatformConstant.View.BRIDGE_NAME_OPEN,
            oC = "SYNC",
            oB = "protected")
    @NotNull
    public aac open(@yg aae bridgeContext,
                              @yi(BridgeAllPlatformConstant.ALL_PARAMS) JSONObject totalParams) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            return aac.aaq.pf();
        }
        open(totalParams, bridgeContext.getActivity());
        JSONObject res = new JSONObject();
        try {
            res.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return aac.aaq.g(res, "success");

    }

    @yh(value = BridgeAllPlatformConstant.View.EVENT_NAME_SHOW_NAVBAR,
            oC = "SYNC",
            oB = "protected")
    @NotNull
    public aac showNavBar(@yg aae bridgeContext,
                                    @yi(BridgeAllPlatformConstant.ALL_PARAMS) JSONObject totalParams) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            return aac.aaq.pf();
        }
        showNavBar(bridgeContext.getActivity());
        JSONObject res = new JSONObject();
        try {
            res.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return aac.aaq.g(res, "success");
    }

    @yh(value = BridgeAllPlatformConstant.View.EVENT_NAME_HIDE_NAVBAR,
            oC = "SYNC",
            oB = "protected")
    @NotNull
    public aac hideNavBar(@yg aae bridgeContext,
                                    @yi(BridgeAllPlatformConstant.ALL_PARAMS) JSONObject totalParams) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            return aac.aaq.pf();
        }
        hideNavBar(bridgeContext.getActivity());
        JSONObject res = new JSONObject();
        try {
            res.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return aac.aaq.g(res, "success");
    }

    private boolean closePage(Activity activity) {
        if (activity == null) {
            return false;
        }
        final IPageController pageController = mPageControllerRef.get();
        if (!activity.isFinishing()) {
            if (pageController != null) {
                pageController.doClose();
            } else {
                activity.finish();
            }
            return true;
        } else {
            return false;
        }
    }

    private void open(JSONObject params, Context context) {
        try {
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) {
                return;
            }
            final IPageController pageController = mPageControllerRef.get();
            if (!activity.isFinishing()) {
                String openUrl = params.optString("url");
                String title = params.optString("title");
                pageController.openUrl(openUrl, title);
            }
        } catch (Exception e) {
            return;
        }
    }

    private void showNavBar(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        final IPageController pageController = mPageControllerRef.get();
        if (!activity.isFinishing()) {
            pageController.showNavBar();
        }
    }

    private void hideNavBar(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        final IPageController pageController = mPageControllerRef.get();
        if (!activity.isFinishing()) {
            pageController.hideNavBar();
        }
    }

}
