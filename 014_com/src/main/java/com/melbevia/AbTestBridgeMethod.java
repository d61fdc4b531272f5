/*
 * Serves the "abtest" bridge call. It parses the call's JSON params and lets interceptCall consume
 * the call first. Otherwise it writes the field/value pair into the injected AbTestStore, may also
 * save it under spKey, then applies the store and reports through onSuccess or onFailure. Until
 * setAbTestStore is called, handle returns false.
 */
package com.melbevia;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AbTestBridgeMethod extends BaseBridgeMethod
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String KEY_FIELD = "field";
  private static final String KEY_VALUE = "value";
  private static final String KEY_SP_KEY = "spKey";
  private AbTestStore abTestStore;
  
  @Override
  public String getName()
  {
    return "abtest";
  }
  
  @Override
  public boolean handle(BridgeCall call)
    throws Exception
  {
    // Robust hot-patch dispatch
    PatchProxyResult result = PatchProxy.proxy(new Object[] { call }, this, changeQuickRedirect, false, 6312);
    // When the proxy reports the call as supported, its boolean replaces the whole method body.
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    JSONObject params = new JSONObject(call.getParams());
    if ((params != null) && (abTestStore != null))
    {
      if (interceptCall(params, call)) {
        return true;
      }
      String field = params.optString("field");
      if (TextUtils.isEmpty(field)) {
        return false;
      }
      // JSONObject.get throws when "value" is absent, so such a call ends in an exception, not
      // false.
      Object value = params.get("value");
      abTestStore.put(field, value);
      if (abTestStore.shouldSave())
      {
        String spKey = params.optString("spKey");
        abTestStore.putSp(spKey, value);
      }
      ActionResult actionResult = abTestStore.apply();
      if (actionResult.isSuccess()) {
        onSuccess(call);
      } else {
        onFailure(actionResult.getCode(), actionResult.getMessage(), call);
      }
      // True means the call was answered, whether apply succeeded or failed.
      return true;
    }
    return false;
  }
  
  public void setAbTestStore(AbTestStore abTestStore)
  {
    this.abTestStore = abTestStore;
  }
}
