package com.qz.video.mvp.bean;

/** A user on a contributor list. */
public class ContributorUser {

    private String name;
    private String nickname;
    private String logoUrl;
    private boolean stealth;
    private int nobleLevel;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /** Hidden on lists: shown as the mystery man, the profile never opens. */
    public boolean getStealth() {
        return stealth;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }
}
