package com.melbevia;

/**
 * A sign-in platform: its id and name (for example "google").
 */
public class PlatformInfo {
    private final int platformId;
    private final String platformName;

    public PlatformInfo(int platformId, String platformName) {
        this.platformId = platformId;
        this.platformName = platformName;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }
}
