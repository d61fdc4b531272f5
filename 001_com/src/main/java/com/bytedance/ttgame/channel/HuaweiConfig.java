package com.bytedance.ttgame.channel;

/**
 * The "channel" object of assets/config.json for the Huawei store.
 */
public class HuaweiConfig {
    public String huawei_appid;
    public String huawei_cid;
}
