// Stand-in for the Huawei HMS agent SDK: the answer to HMSAgent.checkUpdate.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
