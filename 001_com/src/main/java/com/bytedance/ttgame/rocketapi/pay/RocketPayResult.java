package com.bytedance.ttgame.rocketapi.pay;

/**
 * Outcome of a purchase: the SDK's code and message, the store channel's code and message, and the order.
 */
public class RocketPayResult {

    private int sdkCode;
    private String sdkMessage;
    private String channelCode;
    private String channelMsg;
    private String gameOrderId;
    private ExtraOrderInfo extraOrderInfo;

    public int getSdkCode() {
        return sdkCode;
    }

    public void setSdkCode(int sdkCode) {
        this.sdkCode = sdkCode;
    }

    public String getSdkMessage() {
        return sdkMessage;
    }

    public void setSdkMessage(String sdkMessage) {
        this.sdkMessage = sdkMessage;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public ExtraOrderInfo getExtraOrderInfo() {
        return extraOrderInfo;
    }

    public void setExtraOrderInfo(ExtraOrderInfo extraOrderInfo) {
        this.extraOrderInfo = extraOrderInfo;
    }

    /**
     * sdkCode 0: paid.
     */
    public static RocketPayResult newSuccessPayResult() {
        RocketPayResult result = new RocketPayResult();
        result.setSdkCode(0);
        return result;
    }

    /**
     * An error of the SDK itself: the code and message go to sdkCode and sdkMessage.
     */
    public static RocketPayResult newRocketErrorPayResult(int code, String message) {
        RocketPayResult result = new RocketPayResult();
        result.setSdkCode(code);
        result.setSdkMessage(message);
        return result;
    }

    /**
     * An error of the store channel: sdkCode -1, the channel's code and message as channelCode
     * (as a string) and channelMsg.
     */
    public static RocketPayResult newChannelErrorPayResult(int code, String message) {
        RocketPayResult result = new RocketPayResult();
        result.setSdkCode(-1);
        result.setChannelCode(String.valueOf(code));
        result.setChannelMsg(message);
        return result;
    }
}
