// Stand-in for the Gionee (Amigo) game SDK: the signed-in account.
package com.gionee.gamesdk.floatwindow;

public class AccountInfo {
    public String mUserId;
    public String mToken;
}
