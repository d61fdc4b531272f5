/*
 * Exposes page-level bridge methods that close the page, open a URL, and show or hide the nav bar,
 * each marked as a SYNC @BridgeMethod. Every handler first runs the JSBridgePlatformHandler
 * isSafeIdentification check and returns noPermission if it fails. Otherwise it passes the
 * request's activity to a private helper that acts through the IPageController held by weak
 * reference. The controller can be collected at any time, so each helper reads it once into a
 * local and checks it for null. Only close has a fallback without a controller: it finishes the
 * activity itself.
 */
package com.bytedance.ttgame.module.bridge.api.apppage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.bridge.api.BridgeAllPlatformConstant;
import com.bytedance.ttgame.module.bridge.api.utils.JSBridgePlatformHandler;
import com.melbevia.BridgeResponse;
import com.melbevia.BridgeCallback;
import com.melbevia.BridgeParam;
import com.melbevia.BridgeMethod;
import com.melbevia.BridgeParamName;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPageBridgeModule {

    /**
     * Held weakly so this module does not keep the controller alive; any read may therefore return
     * null.
     */
    private WeakReference<IPageController> mPageControllerRef;

    public AppPageBridgeModule(IPageController pageController) {
        mPageControllerRef = new WeakReference<>(pageController);
    }

    /**
     * Reports success whenever closePage acted. The "context is null" failure is returned for
     * every false result, and that also includes an activity that is already finishing.
     */
    @BridgeMethod(value = BridgeAllPlatformConstant.View.BRIDGE_NAME_CLOSE,
            callType = "SYNC",
            visibility = "public")
    @NotNull
    public BridgeResponse close(@BridgeParam BridgeCallback bridgeContext) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            return BridgeResponse.factory.noPermission();
        }
        if (closePage(bridgeContext.getActivity())) {
            return BridgeResponse.factory.success(new JSONObject(), "success");
        } else {
            return BridgeResponse.factory.failure("context is null", new JSONObject());
        }
    }

    @BridgeMethod(value = BridgeAllPlatformConstant.View.BRIDGE_NAME_OPEN,
            callType = "SYNC",
            visibility = "protected")
    @NotNull
    public BridgeResponse open(@BridgeParam BridgeCallback bridgeContext,
                              @BridgeParamName(BridgeAllPlatformConstant.ALL_PARAMS) JSONObject totalParams) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            return BridgeResponse.factory.noPermission();
        }
        // Checked up front so a missing controller gives a failure response. Later no-op cases
        // inside the private open, such as a non-Activity context or a finishing activity, still
        // return code 1 success.
        if (mPageControllerRef.get() == null) {
            return BridgeResponse.factory.failure("page controller is null", new JSONObject());
        }
        // Overload resolution picks the private two-argument open(JSONObject, Context), not this
        // handler.
        open(totalParams, bridgeContext.getActivity());
        JSONObject res = new JSONObject();
        // put with a literal key and an int value does not fail here; the catch exists only for
        // the checked exception that put declares.
        try {
            res.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResponse.factory.success(res, "success");

    }

    @BridgeMethod(value = BridgeAllPlatformConstant.View.EVENT_NAME_SHOW_NAVBAR,
            callType = "SYNC",
            visibility = "protected")
    @NotNull
    public BridgeResponse showNavBar(@BridgeParam BridgeCallback bridgeContext,
                                    @BridgeParamName(BridgeAllPlatformConstant.ALL_PARAMS) JSONObject totalParams) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            return BridgeResponse.factory.noPermission();
        }
        // totalParams is not read, and success is returned whether or not a controller was there
        // to act.
        showNavBar(bridgeContext.getActivity());
        JSONObject res = new JSONObject();
        try {
            res.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResponse.factory.success(res, "success");
    }

    @BridgeMethod(value = BridgeAllPlatformConstant.View.EVENT_NAME_HIDE_NAVBAR,
            callType = "SYNC",
            visibility = "protected")
    @NotNull
    public BridgeResponse hideNavBar(@BridgeParam BridgeCallback bridgeContext,
                                    @BridgeParamName(BridgeAllPlatformConstant.ALL_PARAMS) JSONObject totalParams) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            return BridgeResponse.factory.noPermission();
        }
        hideNavBar(bridgeContext.getActivity());
        JSONObject res = new JSONObject();
        try {
            res.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResponse.factory.success(res, "success");
    }

    /**
     * Returns true only when the activity is non-null and not finishing. The controller's doClose
     * result is ignored, and with no controller the activity is finished directly.
     */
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
            // getActivity's result is tested with instanceof, so null or any non-Activity context
            // makes this return quietly.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) {
                return;
            }
            final IPageController pageController = mPageControllerRef.get();
            if (pageController != null && !activity.isFinishing()) {
                // optString returns a default instead of throwing when a key is absent, so a
                // missing url or title still reaches openUrl.
                String openUrl = params.optString("url");
                String title = params.optString("title");
                pageController.openUrl(openUrl, title);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Uses the same Activity, finishing and controller checks as open, then forwards to the
     * controller; it returns silently if any check fails.
     */
    private void showNavBar(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        final IPageController pageController = mPageControllerRef.get();
        if (pageController != null && !activity.isFinishing()) {
            pageController.showNavBar();
        }
    }

    /**
     * Mirrors showNavBar, forwarding to hideNavBar on the controller under the same checks.
     */
    private void hideNavBar(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        final IPageController pageController = mPageControllerRef.get();
        if (pageController != null && !activity.isFinishing()) {
            pageController.hideNavBar();
        }
    }

}
