/*
 * Handles the stat bridge call by collecting statistics, writing them as JSON to a file, and
 * reporting that file through a scheduled file task. The task reads the path back via
 * getFilePaths. The type parameter selects the key under which the collected data is stored. The
 * written file is kept in resultFile before the task is scheduled.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StatInfoHandler extends BaseBridgeHandler implements FileReportable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_TYPE = "type";
    private static final String TYPE_ALL = "all";
    private static final String TYPE_STACK_INFO = "stack_info";
    private static final String TYPE_SYSTEM_INFO = "system_info";

    private static final String TYPE_JSON = "json";

    private File resultFile = null;

    @Override
    public String getType() {
        return "stat";
    }

    @Override
    public boolean handle(BridgeCall call) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6338);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        JSONObject params = new JSONObject(call.getParams());
        // Read before tryHandle. A missing type defaults to system_info, so params {} give a file
        // holding {"system_info": ...}.
        String type = params.optString(KEY_TYPE, TYPE_SYSTEM_INFO);
        if (tryHandle(params, call)) return true;

        JSONObject stat = new JSONObject();
        // The all and system_info types both store a fresh StatCollector result and differ only in
        // the key. For stack_info or any unknown type, stat stays empty, and the empty object is
        // still written to a file.
        if (type.equals(TYPE_ALL)) {
            stat.put(TYPE_ALL, new StatCollector().collect());
        } else if (type.equals(TYPE_STACK_INFO)) {
            //stack_info 不写入任何内容
        } else if (type.equals(TYPE_SYSTEM_INFO)) {
            stat.put(TYPE_SYSTEM_INFO, new StatCollector().collect());
        }

        File result = StatFileWriter.write(Environment.get().getContext(), stat);
        // A null file fails the call, but the method still returns true.
        if (null == result) {
            fail("系统信息文件生成失败", call);
            return true;
        }

        resultFile = result;
        TaskScheduler.schedule(new FileTask(TYPE_JSON, 0L, false, call.getCallbackId(), this, null));
        return true;
    }

    @Override
    public List<String> getFilePaths() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6339);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> result = new ArrayList<>();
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
