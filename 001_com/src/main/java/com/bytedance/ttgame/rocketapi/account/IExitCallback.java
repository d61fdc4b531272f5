package com.bytedance.ttgame.rocketapi.account;

public interface IExitCallback {

    /**
     * The channel shows no exit dialog of its own; the game handles the exit.
     */
    void noExitDialog();
}
