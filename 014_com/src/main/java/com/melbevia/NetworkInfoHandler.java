/*
 * Handles the network bridge call by writing network details to a file and reporting that file
 * through a scheduled file task. handle stores the written file in resultFile before scheduling.
 * This handler is passed to the task as the reporter, so the task reads the path back through
 * getFilePaths.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkInfoHandler extends BaseBridgeHandler implements FileReportable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TYPE_JSON = "json";

    /**
     * Holds only the latest written file; each successful call replaces it.
     */
    private File resultFile = null;

    @Override
    public String getType() {
        return "network";
    }

    @Override
    public boolean handle(BridgeCall call) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6327);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        JSONObject params = new JSONObject(call.getParams());
        // When the base-class tryHandle reports the call as handled, no file is written.
        if (tryHandle(params, call)) return true;

        File result = NetworkInfoWriter.write(Environment.get().getContext(), new JSONObject(call.getParams()));
        // A null file is answered with a failure, and the method still returns true, so the call
        // is treated as handled.
        if (null == result) {
            fail("网络信息文件生成失败", call);
            return true;
        }

        resultFile = result;
        TaskScheduler.schedule(new FileTask(TYPE_JSON, 0L, false, call.getCallbackId(), this, null));
        return true;
    }

    @Override
    public List<String> getFilePaths() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6328);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> result = new ArrayList<>(1);
        // Before any successful handle, the list is empty rather than null.
        if (null != resultFile) {
            result.add(resultFile.getAbsolutePath());
        }

        return result;
    }

    @Override
    public void onStatus(String status) {

    }

    @Override
    public void onResult(String result, boolean status) {

    }
}
