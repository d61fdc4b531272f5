/*
 * Exposes page actions to a JavaScript bridge as synchronous calls: closing the page, opening a
 * URL, and showing or hiding the navigation bar. Each public method first checks the caller
 * through JSBridgePlatformHandler and answers with a no-permission response if that check fails.
 * It then hands the Activity from the bridge context to a private helper, which looks up the page
 * controller through a weak reference. A helper does nothing if the context is not a live Activity
 * or the controller has been collected.
 */
package com.bytedance.melbevia.module.bridge.api.apppage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.melbevia.module.bridge.api.utils.JSBridgePlatformHandler;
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
   * Held weakly so this module does not keep the controller alive; get() can return null once it
   * is collected, and each caller checks for that.
   */
  private WeakReference<IPageController> mPageControllerRef;

  public AppPageBridgeModule(IPageController controller) {
    mPageControllerRef = new WeakReference<>(controller);
  }

  /**
   * Reports success only when closePage returns true; its false case covers both a missing
   * activity and one that is already finishing, despite the "context is null" message.
   */
  @BridgeMethod(value = "close", callType = "SYNC", visibility = "public")
  @NotNull
  public BridgeResponse close(@BridgeParam BridgeCallback bridgeContext) {
    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      return BridgeResponse.factory.noPermission();
    }

    if(closePage(bridgeContext.getActivity())){
      return BridgeResponse.factory.success(new JSONObject(), "success");
    }else{
      return BridgeResponse.factory.failure("context is null", new JSONObject());
    }
  }

  /**
   * The controller is checked here so a collected controller gives a failure; the helper can still
   * skip silently for a non-Activity or finishing context while success is returned.
   */
  @BridgeMethod(value = "open", callType = "SYNC", visibility = "protected")
  @NotNull
  public BridgeResponse open(@BridgeParam BridgeCallback bridgeContext, @BridgeParamName("__all_params__") JSONObject params) {
    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      return BridgeResponse.factory.noPermission();
    }

    IPageController controller = mPageControllerRef != null ? mPageControllerRef.get() : null;
    if (controller == null) {
      return BridgeResponse.factory.failure("page controller is null", new JSONObject());
    }

    // The helper returns nothing, so the response below does not reflect whether a URL was
    // actually opened.
    open(params, bridgeContext.getActivity());

    JSONObject resultJson = new JSONObject();
    try {
      // The checked JSONException from put is caught here so the response is still built and
      // returned.
      resultJson.put("code", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return BridgeResponse.factory.success(resultJson, "success");
  }

  /**
   * Unlike open, there is no controller check, so a collected controller still yields a success
   * response with code 1.
   */
  @BridgeMethod(value = "view.setNavBarVisible", callType = "SYNC", visibility = "protected")
  @NotNull
  public BridgeResponse showNavBar(@BridgeParam BridgeCallback bridgeContext, @BridgeParamName("__all_params__") JSONObject params) {
    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      return BridgeResponse.factory.noPermission();
    }

    showNavBar(bridgeContext.getActivity());

    JSONObject resultJson = new JSONObject();
    try {
      resultJson.put("code", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return BridgeResponse.factory.success(resultJson, "success");
  }

  /**
   * Mirrors showNavBar: the identification check, then the helper, then a success response with
   * code 1 whatever the helper did.
   */
  @BridgeMethod(value = "view.setNavBarInvisible", callType = "SYNC", visibility = "protected")
  @NotNull
  public BridgeResponse hideNavBar(@BridgeParam BridgeCallback bridgeContext, @BridgeParamName("__all_params__") JSONObject params) {
    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      return BridgeResponse.factory.noPermission();
    }

    hideNavBar(bridgeContext.getActivity());

    JSONObject resultJson = new JSONObject();
    try {
      resultJson.put("code", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return BridgeResponse.factory.success(resultJson, "success");
  }



  /**
   * Returns true when a close was started; the controller's doClose is preferred and finishing the
   * activity directly is the fallback.
   */
  private boolean closePage(Activity activity) {
    if (activity == null) {
      return false;
    }

    WeakReference<IPageController> mPageControllerRef = this.mPageControllerRef;
    IPageController pageController = null;
    if(mPageControllerRef != null){
      pageController = mPageControllerRef.get();
    }
    // An activity that is already finishing is not closed again and reports false.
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

  /**
   * Every exception is swallowed, including a null params; optString returns an empty string
   * rather than null for a missing key.
   */
  private void open(JSONObject params, Context context) {
    Activity activity = null;

    try {
      // Any context that is not an Activity, including null, leaves activity null and ends the
      // call without action.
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

  /**
   * Same guards as open: it needs an Activity that is not finishing and a controller that has not
   * been collected.
   */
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

  /**
   * Same guards as showNavBar, calling hideNavBar on the controller instead.
   */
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
