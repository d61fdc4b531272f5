package com.bytedance.melbevia.module.bridge.api.apppage;

import android.app.Activity;
import android.content.Context;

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

  public AppPageBridgeModule(IPageController controller) {
    mPageControllerRef = new WeakReference<>(controller);
  }

  @yh(value = "close", oF = "SYNC", oE = "public")
  @NotNull
  public aac close(@yg aae bridgeContext) {
    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      return aac.aaz.pi();
    }

    if(closePage(bridgeContext.getActivity())){
      return aac.aaz.g(new JSONObject(), "success");
    }else{
      return aac.aaz.c("context is null", new JSONObject());
    }
  }

  @yh(value = "open", oF = "SYNC", oE = "protected")
  @NotNull
  public aac open(@yg aae bridgeContext, @yi("__all_params__") JSONObject params) {
    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      return aac.aaz.pi();
    }

    IPageController controller = mPageControllerRef != null ? mPageControllerRef.get() : null;
    if (controller == null) {
      return aac.aaz.c("page controller is null", new JSONObject());
    }

    open(params, bridgeContext.getActivity());

    JSONObject resultJson = new JSONObject();
    try {
      resultJson.put("code", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return aac.aaz.g(resultJson, "success");
  }

  @yh(value = "view.setNavBarVisible", oF = "SYNC", oE = "protected")
  @NotNull
  public aac showNavBar(@yg aae bridgeContext, @yi("__all_params__") JSONObject params) {
    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      return aac.aaz.pi();
    }

    showNavBar(bridgeContext.getActivity());

    JSONObject resultJson = new JSONObject();
    try {
      resultJson.put("code", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return aac.aaz.g(resultJson, "success");
  }

  @yh(value = "view.setNavBarInvisible", oF = "SYNC", oE = "protected")
  @NotNull
  public aac hideNavBar(@yg aae bridgeContext, @yi("__all_params__") JSONObject params) {
    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      return aac.aaz.pi();
    }

    hideNavBar(bridgeContext.getActivity());

    JSONObject resultJson = new JSONObject();
    try {
      resultJson.put("code", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return aac.aaz.g(resultJson, "success");
  }



  private boolean closePage(Activity activity) {
    if (activity == null) {
      return false;
    }

    WeakReference<IPageController> mPageControllerRef = this.mPageControllerRef;
    IPageController pageController = null;
    if(mPageControllerRef != null){
      pageController = mPageControllerRef.get();
    }
    if (!activity.isFinishing()) {
      if(pageController != null){
        pageController.doClose();
      }else{
        activity.finish();
      }
      return true;
    }

    return false;
  }

  private void open(JSONObject params, Context context) {
    Activity activity = null;

    try {
      if (context instanceof Activity) {
        activity = (Activity) context;
      }

      if (activity == null) {
        return;
      }

      WeakReference<IPageController> mPageControllerRef = this.mPageControllerRef;
      IPageController pageController = null;
      if(mPageControllerRef != null){
        pageController = mPageControllerRef.get();
      }
      if (!activity.isFinishing() && pageController != null) {
        pageController.openUrl(params.optString("url"), params.optString("title"));
      }

    } catch (Exception ee) {
    }
  }

  private void showNavBar(Context context) {
    Activity activity = null;
    if (context instanceof Activity) {
      activity = (Activity) context;
    }
    if (activity == null) {
      return;
    }

    WeakReference<IPageController> mPageControllerRef = this.mPageControllerRef;
    IPageController pageController = null;
    if(mPageControllerRef != null){
      pageController = mPageControllerRef.get();
    }
    if (!activity.isFinishing() && pageController != null) {
      pageController.showNavBar();
    }

  }

  private void hideNavBar(Context context) {
    Activity activity = null;
    if (context instanceof Activity) {
      activity = (Activity) context;
    }
    if (activity == null) {
      return;
    }

    WeakReference<IPageController> mPageControllerRef = this.mPageControllerRef;
    IPageController pageController = null;
    if(mPageControllerRef != null){
      pageController = mPageControllerRef.get();
    }
    if (!activity.isFinishing() && pageController != null) {
      pageController.hideNavBar();
    }
  }

}
