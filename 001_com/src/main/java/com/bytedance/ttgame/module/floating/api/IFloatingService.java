package com.bytedance.ttgame.module.floating.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IService;

/**
 * Shows and hides the SDK's floating ball over the game.
 */
public interface IFloatingService extends IService {
    void showFloatingView(Context context);

    void hideFloatingView(Context context);
}
