package com.bytedance.ttgame.module.gameinfo.api;

public interface IPingServerCallback {
    /**
     * One server's result; isFinish is true for the last one of the batch.
     */
    void onUpdatePing(ServerInfo info, GameInfoError error, boolean isFinish);
}
