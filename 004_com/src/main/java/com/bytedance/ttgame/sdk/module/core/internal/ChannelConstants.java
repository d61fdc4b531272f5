/*
 * Holds server base URLs and a channel id; GSDK_SERVER_URL reads mIsBoe once, when the class
 * loads, so SdkCoreData.init must run before first use.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

public class ChannelConstants extends RocketConstants {
    public static final String BSDK_SERVER_URL = "https://bsdk.gameserver.example/";
    public static final String GSDK_SERVER_URL = SdkCoreData.getInstance().getConfig().mIsBoe?
            "https://gsdk-sandbox.gameserver.example/":"https://gsdk.gameserver.example/";
    public static final String CHANNEL_ID = "bsdkintl";
}
