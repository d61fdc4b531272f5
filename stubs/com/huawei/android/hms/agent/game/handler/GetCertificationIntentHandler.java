// Stand-in for the Huawei HMS agent SDK: the answer to HMSAgent.Game.getCertificationIntent.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.CertificateIntentResult;

public interface GetCertificationIntentHandler {
    void onResult(int retCode, CertificateIntentResult result);
}
