/*
 * Handles the plugin bridge call by reading install parameters from the call's JSON and handing
 * them to the injected PluginManager. It then executes the manager and reports either success or
 * the manager's code and message. Unlike the handlers beside it, it does not consult tryHandle
 * first.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PluginInstallHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_URL = "url";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_WIFI_ONLY = "wifiOnly";

    private PluginManager pluginManager;

    @Override
    public String getType() {
        return "plugin";
    }

    @Override
    public boolean handle(BridgeCall call) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6334);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject(call.getParams());
        // Returns false, leaving the call unhandled, when setPluginManager has not been called.
        if(jsonObject == null || pluginManager == null ){
            return  false;
        }
        String packageName = jsonObject.optString(KEY_PACKAGE_NAME);
        // Missing keys fall back to org.json defaults: empty strings and a versionCode of 0, while
        // wifiOnly uses the explicit false default.
        int    versionCode = jsonObject.optInt(KEY_VERSION_CODE);
        String url = jsonObject.optString(KEY_URL);
        String md5 = jsonObject.optString(KEY_MD5);
        boolean wifiOnly = jsonObject.optBoolean(KEY_WIFI_ONLY,false);
        pluginManager.install(packageName,versionCode,url,md5,wifiOnly);
        // The install values reach execute only through the preceding install call, since execute
        // takes no arguments.
        ActionResult result = pluginManager.execute();
        if(result.isSuccess()){
            succeed(call);
        }else{
            fail(result.getCode(),result.getMessage(),call);
        }
        return true;
    }

    public void setPluginManager(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }
}
