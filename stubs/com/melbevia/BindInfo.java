// Stand-in for the maker's passport (platform sign-in) SDK: one account bound to a platform user
// (platform name, nickname there).
package com.melbevia;

public class BindInfo {
    public String mName;
    public String mNickname;

    public BindInfo(String name, String nickname) {
        mName = name;
        mNickname = nickname;
    }
}
