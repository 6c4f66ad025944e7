package com.furo.network.response;

import java.util.List;

/** A user's profile as the server gives it. */
public class UserInfoEntity {

    private String name;
    private String nickname;
    private String avatar;
    private String cover;
    private boolean vip;
    private List<UserAuthEntity> auth;
    private String userToken;
    private ImTokenInfoEntity imTokenInfo;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The live cover picked on the cover wall. */
    public String getCover() {
        return cover;
    }

    public boolean isVip() {
        return vip;
    }

    /** The bound sign-in methods; may be null. */
    public List<UserAuthEntity> getAuth() {
        return auth;
    }

    /** The token of the feedback service. */
    public String getUserToken() {
        return userToken;
    }

    public ImTokenInfoEntity getImTokenInfo() {
        return imTokenInfo;
    }
}
