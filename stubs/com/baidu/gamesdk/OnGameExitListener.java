// Stand-in for the Baidu game SDK.
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
