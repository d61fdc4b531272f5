// Stand-in for the Huawei HMS agent SDK: the signed-in player.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    public String displayName;
    public String playerId;
    public Integer isAuth;
    public Integer playerLevel;
    public String gameAuthSign;
    public String ts;
}
