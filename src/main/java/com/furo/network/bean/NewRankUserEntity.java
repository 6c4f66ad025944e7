/*
 * A contributor's rank-list row: position, display data and level badges, read-only through
 * getters.
 */
package com.furo.network.bean;

/** One contributor on a rank list. */
public class NewRankUserEntity {

    private int rank;
    private String nickname;
    /**
     * riceroll is a long while the other numbers are int, so totals past 2,147,483,647 still fit.
     */
    private long riceroll;
    private int vip;
    private String gender;
    private int level;
    private int vip_level;
    private int list_stealth;
    private String logourl;
    private int noble_level;

    public int getRank() {
        return rank;
    }

    public String getNickname() {
        return nickname;
    }

    public long getRiceroll() {
        return riceroll;
    }

    public int getVip() {
        return vip;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getVip_level() {
        return vip_level;
    }

    /** 1: the user hides on lists. */
    public int getList_stealth() {
        // An int flag, not a boolean; compare it with 1.
        return list_stealth;
    }

    public String getLogourl() {
        return logourl;
    }

    public int getNoble_level() {
        return noble_level;
    }
}
