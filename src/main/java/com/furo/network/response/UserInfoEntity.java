package com.furo.network.response;

/** A user's profile as the server gives it. */
public class UserInfoEntity {

    private String name;
    private String nickname;
    private String avatar;
    private boolean vip;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isVip() {
        return vip;
    }
}
