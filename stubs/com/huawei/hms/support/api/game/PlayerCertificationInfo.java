// Stand-in for the Huawei HMS agent SDK: the player's real-name state (hasAdault: 1 adult, 0 minor, -1 not verified).
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Status;

public class PlayerCertificationInfo {
    private final Status status;
    private final int adult;

    public PlayerCertificationInfo(Status status, int adult) {
        this.status = status;
        this.adult = adult;
    }

    public Status getStatus() {
        return status;
    }

    public int hasAdault() {
        return adult;
    }
}
