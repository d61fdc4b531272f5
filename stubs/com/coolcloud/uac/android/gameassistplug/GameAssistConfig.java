// Stand-in for the Coolpad game assistant: its options.
package com.coolcloud.uac.android.gameassistplug;

public class GameAssistConfig {
    private boolean hideGift;

    public void setHideGift(boolean hideGift) {
        this.hideGift = hideGift;
    }

    public boolean isHideGift() {
        return hideGift;
    }
}
