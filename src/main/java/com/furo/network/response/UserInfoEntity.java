/*
 * Holds one user's profile as parsed from the server's answer. It is the answer type of the user
 * info and cover endpoints, and LoginEntity extends it with a session id. Almost every field has
 * only a getter, so values stay as parsed. remarks and followed are the only fields that can be
 * changed on the object, and those changes stay local. Two nested types carry the personal details
 * and the guild badge.
 */
package com.furo.network.response;

import com.furo.network.bean.CoverWall;
import com.furo.network.bean.TagEntity;

import java.util.ArrayList;

import java.util.List;

/** A user's profile as the server gives it. */
public class UserInfoEntity {

    /**
     * Object fields that the answer leaves out keep Java's default of null, while missing int and
     * boolean fields read as 0 and false.
     */
    private String name;
    private String nickname;
    private String avatar;
    private String cover;
    private boolean vip;
    private List<UserAuthEntity> auth;
    private String userToken;
    private ImTokenInfoEntity imTokenInfo;
    private String sex;
    private String birthday;
    private String signature;
    private String location;
    private String acLocation;
    private String shareUrl;
    private String imUser;
    private String remarks;
    private boolean followed;
    private boolean blocked;
    private String userBadge;
    /**
     * The wall entries are CoverWall objects, kept apart from the single chosen cover string.
     */
    private List<CoverWall> coverWall;
    private PersonalInfo personalInfo;
    private boolean realNameAuth;
    private boolean bindingPhone;
    /**
     * The post counts are strings, except audioCount, which is an int, so parse them before
     * comparing or adding.
     */
    private String trendsCount;
    private String livingCount;
    private int audioCount;
    private String imagesCount;
    private String cycleCount;
    private boolean living;
    private boolean nicknameCreting;
    private String titleName;
    private String titleColor;
    /**
     * The four level fields are strings as sent, not numbers.
     */
    private String userLevel;
    private String vipLevel;
    private String anchorLevel;
    private String nobleLevel;
    private GuildTag guildTag;
    private String certification;
    private int fansCount;
    private int followCount;
    private ArrayList<TagEntity> tags;
    private int cert;
    private int soloStatus;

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

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }

    public String getLocation() {
        return location;
    }

    public String getAcLocation() {
        return acLocation;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImUser() {
        return imUser;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Boolean fields here use get-prefixed getters, except isVip and isBindingPhone.
     */
    public boolean getFollowed() {
        return followed;
    }

    public boolean getBlocked() {
        return blocked;
    }

    public String getUserBadge() {
        return userBadge;
    }

    public List<CoverWall> getCoverWall() {
        return coverWall;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public boolean getRealNameAuth() {
        return realNameAuth;
    }

    public boolean isBindingPhone() {
        return bindingPhone;
    }

    public String getTrendsCount() {
        return trendsCount;
    }

    public String getLivingCount() {
        return livingCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public String getImagesCount() {
        return imagesCount;
    }

    public String getCycleCount() {
        return cycleCount;
    }

    public boolean getLiving() {
        return living;
    }

    public boolean getNicknameCreting() {
        return nicknameCreting;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public String getNobleLevel() {
        return nobleLevel;
    }

    public GuildTag getGuildTag() {
        return guildTag;
    }

    public String getCertification() {
        return certification;
    }

    /**
     * The follower and following counts are ints, unlike the string post counts.
     */
    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes show up in this object.
     */
    public ArrayList<TagEntity> getTags() {
        return tags;
    }

    /** 1: certified. */
    public int isCert() {
        // Returns an int, not a boolean, despite the is prefix.
        return cert;
    }

    /** 0 free, 1 busy in a call, 2 away. */
    public int getSoloStatus() {
        return soloStatus;
    }

    /**
     * Changes only this object; nothing is sent to the server.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Like setRemarks, this updates only this object, so a shown follow state can change without a
     * new fetch.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /** Height, weight and the dictionary codes of education, emotion, income and profession. */
    public static class PersonalInfo {
        private int height;
        private int education;
        private int emotion;
        private int weight;
        private int income;
        private int profession;

        public int getHeight() {
            return height;
        }

        public int getEducation() {
            return education;
        }

        public int getEmotion() {
            return emotion;
        }

        public int getWeight() {
            return weight;
        }

        public int getIncome() {
            return income;
        }

        public int getProfession() {
            return profession;
        }
    }

    /** The user's guild: name, level and colour type (0 blue, 1 red, 2 green, 3 yellow). */
    public static class GuildTag {
        private String name;
        private String level;
        private int type;

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public int getType() {
            return type;
        }
    }
}
