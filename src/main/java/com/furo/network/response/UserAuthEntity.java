package com.furo.network.response;

/** A sign-in method bound to the user ("phone", "qq", "weixin", "sina"). */
public class UserAuthEntity {

    private String type;

    public String getType() {
        return type;
    }
}
