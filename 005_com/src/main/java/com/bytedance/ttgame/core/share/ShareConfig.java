package com.bytedance.ttgame.core.share;

import org.json.JSONObject;

/**
 * The "share" object of the app config. ConfigLoader completes an enabled one with the app id and
 * the "share_keys" object.
 */
public class ShareConfig {
    public boolean enable;
    public String appId;
    public transient JSONObject keys;
}
