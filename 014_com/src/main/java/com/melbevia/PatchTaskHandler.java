/*
 * Handles the patch bridge call by passing the url and md5 parameters to the injected
 * PatchManager, running it, and reporting either success or the returned code and message back to
 * the caller.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PatchTaskHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_URL = "url";
    private static final String KEY_MD5 = "md5";

    private PatchManager patchManager;

    @Override
    public String getType() {
        return "patch";
    }

    @Override
    public boolean handle(BridgeCall call) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6331);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject(call.getParams());
        // Without a manager set through setPatchManager, the method returns false and leaves the
        // call unhandled.
        if (jsonObject == null || patchManager == null) return false;

        if (tryHandle(jsonObject, call)) return true;

        // optString yields an empty string for a missing key, so an absent url or md5 reaches
        // configure as empty.
        String url = jsonObject.optString(KEY_URL);
        String md5 = jsonObject.optString(KEY_MD5);
        patchManager.configure(url, md5);
        // execute takes no arguments, so the url and md5 reach it only through the preceding
        // configure call.
        ActionResult result = patchManager.execute();
        if (result.isSuccess()) {
            succeed(call);
        } else {
            fail(result.getCode(), result.getMessage(), call);
        }
        return true;
    }

    public void setPatchManager(PatchManager patchManager) {
        this.patchManager = patchManager;
    }
}
