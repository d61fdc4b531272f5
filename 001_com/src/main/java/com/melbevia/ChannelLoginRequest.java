package com.melbevia;

/**
 * What a channel's sign-in hands to LoginManager: the channel id, the channel's own payload
 * (a JSON string sent as "data"), the user type and the user id.
 */
public class ChannelLoginRequest {
    private String channelId;
    private String data;
    private int userType;
    private Long userId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getUserType() {
        return userType;
    }

    public Long getUserId() {
        return userId;
    }
}
