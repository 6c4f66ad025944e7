package com.qz.video.bean;

/** A page of a fan group's members with the group's level and name. */
public class FansMemberEntity {

    private PageBean<MineFansGroupEntity> memberList;
    private int level;
    private String groupName;

    public PageBean<MineFansGroupEntity> getMemberList() {
        return memberList;
    }

    public int getLevel() {
        return level;
    }

    public String getGroupName() {
        return groupName;
    }
}
