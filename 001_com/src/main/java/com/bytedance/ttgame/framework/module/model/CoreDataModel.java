package com.bytedance.ttgame.framework.module.model;

/**
 * Launch data from the loaded config: the game's main activity and the splash settings.
 */
public class CoreDataModel {

    public String mainActivityName;

    public boolean hasSplash;

    /**
     * Milliseconds; 0 means the splash screen's default length.
     */
    public int splashLength;
}
