/*
 * Handles the route bridge call by passing its schema parameter to the injected RouteManager,
 * executing it, and reporting either success or the manager's code and message.
 */
package com.melbevia;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RouteHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_SCHEMA = "schema";

    private RouteManager routeManager = null;

    @Override
    public String getType() {
        return "route";
    }

    @Override
    public boolean handle(BridgeCall call) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6335);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject(call.getParams());
        String schema = jsonObject.optString(KEY_SCHEMA);
        // The empty-schema check runs before the manager check, so a call with no schema fails and
        // counts as handled even when no manager is set.
        if (TextUtils.isEmpty(schema)) {
            fail("路由scheme为空", call);
            return true;
        }
        if(routeManager != null) {
            routeManager.navigate(schema);
            ActionResult result = routeManager.execute();
            if(result.isSuccess()){
                succeed(call);
            }else {
                fail(result.getCode(),result.getMessage(),call);
            }
            return true;
        }
        // Reached only when a schema is present but setRouteManager was never called.
        return false;
    }

    public void setRouteManager(RouteManager routeManager) {
        this.routeManager = routeManager;
    }
}
