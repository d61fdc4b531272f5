// Stand-in for the Coolpad game assistant (the floating helper). It shows nothing, so no account
// switch ever starts from it.
package com.coolcloud.uac.android.gameassistplug;

public class GameAssistApi {
    public interface SwitchingAccount {
        void onSwitchingAccounts();
    }

    public GameAssistApi(GameAssistConfig config) {
    }

    public void addOnSwitchingAccountListen(SwitchingAccount listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
