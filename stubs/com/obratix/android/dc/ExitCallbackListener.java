// Stand-in for the Bili data SDK: the game's own way to close when anti-indulgence says so.
package com.obratix.android.dc;

public interface ExitCallbackListener {
    void onExit();
}
