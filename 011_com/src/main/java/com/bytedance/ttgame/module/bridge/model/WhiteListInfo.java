package com.bytedance.ttgame.module.bridge.model;

import java.util.List;

/**
 * The server's answer to the whitelist request: the domains whose pages may use the bridge.
 */
public class WhiteListInfo {

    public int code;

    public String message;

    public Data data;

    public static class Data {
        public List<String> whiteList;
    }
}
