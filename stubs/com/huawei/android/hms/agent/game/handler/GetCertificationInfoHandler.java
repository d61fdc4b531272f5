// Stand-in for the Huawei HMS agent SDK: the answer to HMSAgent.Game.getCertificationInfo.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.PlayerCertificationInfo;

public interface GetCertificationInfoHandler {
    void onResult(int retCode, PlayerCertificationInfo info);
}
