// Stand-in for the Baidu game SDK: the settings given to BDGameSDK.init.
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    public enum Domain { DEBUG, RELEASE }

    public enum Orientation { LANDSCAPE, PORTRAIT }

    private int appID;
    private String appKey;
    private Domain domain;
    private Orientation orientation;

    public void setAppID(int appID) { this.appID = appID; }

    public int getAppID() { return appID; }

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public String getAppKey() { return appKey; }

    public void setDomain(Domain domain) { this.domain = domain; }

    public Domain getDomain() { return domain; }

    public void setOrientation(Orientation orientation) { this.orientation = orientation; }

    public Orientation getOrientation() { return orientation; }
}
