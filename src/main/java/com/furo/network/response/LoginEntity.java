package com.furo.network.response;

/** The signed-in user with the session the server opened for it. */
public class LoginEntity extends UserInfoEntity {

    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }
}
