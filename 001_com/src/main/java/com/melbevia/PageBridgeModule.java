package com.melbevia;

import com.bytedance.ttgame.module.bridge.api.utils.JSBridgePlatformHandler;
import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class PageBridgeModule {

    private WeakReference<PageController> pageController;

    public PageBridgeModule(PageController pageController) {
        this.pageController = new WeakReference<>(pageController);
    }

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.PageMethodNames.CLOSE, callType = "SYNC", visibility = "public") BridgeResponse close(@BridgeParam BridgeCallback callback) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(callback)) {
            return BridgeResponse.factory.noPermission();
        }

        if (closeActivity(callback.getActivity())) {
            return BridgeResponse.factory.success(new JSONObject(), "success");
        }

        return BridgeResponse.factory.failure("context is null", new JSONObject());
    }

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.PageMethodNames.OPEN, callType = "SYNC", visibility = "protected") BridgeResponse open(@BridgeParam BridgeCallback callback, @BridgeParamName(BridgeMethodNames.ALL_PARAMS_KEY) JSONObject jsonObject) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(callback)) {
            return BridgeResponse.factory.noPermission();
        }

        openPageWithTitle(jsonObject, callback.getActivity());
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResponse.factory.success(resultJson, "success");
    }

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.PageMethodNames.VIEW_SET_NAV_BAR_VISIBLE, callType = "SYNC", visibility = "protected") BridgeResponse showNavBar(@BridgeParam BridgeCallback callback, @BridgeParamName(BridgeMethodNames.ALL_PARAMS_KEY) JSONObject jsonObject) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(callback)) {
            return BridgeResponse.factory.noPermission();
        }

        showNavBarInternal(callback.getActivity());

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResponse.factory.success(resultJson, "success");
    }

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.PageMethodNames.VIEW_SET_NAV_BAR_INVISIBLE, callType = "SYNC", visibility = "protected") BridgeResponse hideNavBar(@BridgeParam BridgeCallback callback, @BridgeParamName(BridgeMethodNames.ALL_PARAMS_KEY) JSONObject jsonObject) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(callback)) {
            return BridgeResponse.factory.noPermission();
        }

        hideNavBarInternal(callback.getActivity());

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResponse.factory.success(resultJson, "success");
    }


    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.PageMethodNames.VIEW_SHOW_EDITOR, callType = "SYNC", visibility = "protected") BridgeResponse showEditor(@BridgeParam BridgeCallback callback, @BridgeParamName(BridgeMethodNames.ALL_PARAMS_KEY) JSONObject jsonObject) {
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(callback)) {
            return BridgeResponse.factory.noPermission();
        }

        loadEditorUrl(callback.getActivity(), jsonObject);

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResponse.factory.success(resultJson, "success");
    }

    private boolean closeActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        PageController pageController = this.pageController.get();
        if(!activity.isFinishing()) {
            if(pageController != null) {
                pageController.closePage();
            } else {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    private void openPageWithTitle(JSONObject jsonObject, Context context) {
        try {
            Activity activity = context instanceof  Activity ? (Activity) context : null;
            if(activity == null) {
                return;
            }
            PageController pageController = this.pageController.get();
            if(!activity.isFinishing()) {
                String url = jsonObject.optString("url");
                String title = jsonObject.optString("title");
                pageController.openPageWithTitle(url, title);
            }
        } catch (Exception ignored) {

        }

    }

    private void showNavBarInternal(Context context) {
        Activity activity = context instanceof  Activity ? (Activity) context : null;
        if(activity == null) {
            return;
        }
        PageController pageController = this.pageController.get();
        if(pageController != null && !activity.isFinishing()) {
            pageController.showNavBarView();
        }

    }

    private void hideNavBarInternal(Context context) {
        Activity activity = context instanceof  Activity ? (Activity) context : null;
        if(activity == null) {
            return;
        }
        PageController pageController = this.pageController.get();
        if(pageController != null && !activity.isFinishing()) {
            pageController.hideNavBarView();
        }

    }

    private void loadEditorUrl(Context context, JSONObject jsonObject) {
        Activity activity = context instanceof  Activity ? (Activity) context : null;
        if(activity == null) {
            return;
        }
        PageController pageController = this.pageController.get();
        if(pageController != null && !activity.isFinishing()) {
            String url = jsonObject.optString("url");
            pageController.openEditorUrl(url);
        }

    }

}
