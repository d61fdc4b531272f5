// Stand-in for the Gionee (Amigo) game SDK: the answer to the quit dialog.
package com.gionee.gameservice.ui;

public interface QuitGameCallback {
    void onQuit();

    void onCancel();
}
