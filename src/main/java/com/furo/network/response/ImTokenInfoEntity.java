package com.furo.network.response;

/** The user's IM token: its server path, expiry (Unix seconds) and personal channel. */
public class ImTokenInfoEntity {

    private String token;
    private String path;
    private int expireTime;
    private String channel;

    public String getToken() {
        return token;
    }

    public String getPath() {
        return path;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getChannel() {
        return channel;
    }
}
