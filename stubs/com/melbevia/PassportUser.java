// Stand-in for the maker's passport (platform sign-in) SDK: a platform user, its bound accounts
// (name -> bind) and the raw answer it was read from.
package com.melbevia;

import org.json.JSONObject;

import java.util.Map;

public class PassportUser {
    private final long userId;
    private final Map<String, BindInfo> bindMap;
    private final JSONObject rawData;

    public PassportUser(long userId, Map<String, BindInfo> bindMap, JSONObject rawData) {
        this.userId = userId;
        this.bindMap = bindMap;
        this.rawData = rawData;
    }

    public long getUserId() {
        return userId;
    }

    public Map<String, BindInfo> getBindMap() {
        return bindMap;
    }

    public JSONObject getRawData() {
        return rawData;
    }
}
