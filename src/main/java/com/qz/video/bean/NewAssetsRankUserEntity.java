package com.qz.video.bean;

/** A user on an assets (wealth or anchor) rank. */
public class NewAssetsRankUserEntity {

    /** "consume", "monthconsume", "weekconsume", "yearconsume": spending ranks; else receiving ranks. */
    private String type;
    private String nickname;
    private String gender;
    private int level;
    private int vipLevel;
    private int nobelLevel;
    private int anchorLevel;
    private LiveBean live;
    private boolean stealth;
    private boolean rich;
    private String logoUrl;
    private long riceCoin;

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getNobelLevel() {
        return nobelLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    /** The live the user is in now, or null. */
    public LiveBean getLive() {
        return live;
    }

    public boolean getStealth() {
        return stealth;
    }

    public boolean isRich() {
        return rich;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public long getRiceCoin() {
        return riceCoin;
    }

    public static class LiveBean {

        private String vid;

        public String getVid() {
            return vid;
        }
    }
}
