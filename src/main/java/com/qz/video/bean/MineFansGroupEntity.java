/*
 * Describes one member row: nickname, avatar URL, stealth flag and experience, plus the four
 * fields that pick the row's look.
 */
package com.qz.video.bean;

/** A fan group member; dataType, level, groupName and anchor pick how FansGroupRvAdapter shows the row. */
public class MineFansGroupEntity {

    private String nickname;
    private String logoUrl;
    private boolean stealth;
    private int exp;
    /**
     * Only this field, level, anchor and groupName have setters; the other four fields are
     * read-only once loaded.
     */
    private int dataType;
    private int level;
    private boolean anchor;
    private String groupName;

    public String getNickname() {
        return nickname;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean getStealth() {
        return stealth;
    }

    public int getExp() {
        return exp;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
