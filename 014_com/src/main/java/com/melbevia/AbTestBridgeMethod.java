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
  public boolean handle(BridgeCall paramBridgeCall)
    throws Exception
  {
    // Robust hot-patch dispatch
    PatchProxyResult result = PatchProxy.proxy(new Object[] { paramBridgeCall }, this, changeQuickRedirect, false, 6312);
    // A hot patch that supports this call supplies the result instead.
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Malformed params make this constructor throw out of handle.
    JSONObject localObject1 = new JSONObject(paramBridgeCall.getParams());
    if ((localObject1 != null) && (abTestStore != null))
    {
      if (interceptCall(localObject1, paramBridgeCall)) {
        return true;
      }
      // A missing field reads as empty and rejects the call.
      String str1 = localObject1.optString("field");
      if (TextUtils.isEmpty(str1)) {
        return false;
      }
      // Unlike optString, get throws when "value" is absent, so handle throws too.
      Object value = localObject1.get("value");
      abTestStore.put(str1, value);
      if (abTestStore.shouldSave())
      {
        String spKey = localObject1.optString("spKey");
        abTestStore.putSp(spKey, value);
      }
      ActionResult actionResult = abTestStore.apply();
      if (actionResult.isSuccess()) {
        onSuccess(paramBridgeCall);
      } else {
        onFailure(actionResult.getCode(), actionResult.getMessage(), paramBridgeCall);
      }
      // Returns true whether or not apply succeeded; the outcome reaches the caller only through
      // the callbacks.
      return true;
    }
    return false;
  }
  
  public void setAbTestStore(AbTestStore paramAbTestStore)
  {
    this.abTestStore = paramAbTestStore;
  }
}
