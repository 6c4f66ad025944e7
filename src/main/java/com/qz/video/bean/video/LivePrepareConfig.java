/*
 * Collects the anchor's pre-live choices in one mutable object: strings for ids, names, paths,
 * titles and the price, ints for chat, limit and share types, a long topic id and flags for
 * recording, location, camera and audio. Each choice has a setter, and some have a getter too. The
 * permission list is a final field that starts with all three limit types in public, private, paid
 * order, but its contents stay changeable through the list getPermissionList returns.
 */
package com.qz.video.bean.video;

import java.util.ArrayList;
import java.util.Arrays;

/** What the anchor chose before going live. */
public class LivePrepareConfig {

    /** Video limit types: public, private (allowed names only), paid. */
    public static final int LIMIT_PUBLIC = 0, LIMIT_PRIVATE = 2, LIMIT_PAID = 7;

    /**
     * Every string stays null until its setter runs; payMoney is kept as a String, not a number,
     * so callers parse it themselves.
     */
    private String noticeId, activityId, videoAllowNameList, chatImUsername, chatUserId, customThumbPath, vid, liveUrl,
            liveTitle, topicTitle, payMoney;
    /**
     * All three default to 0, so before setVideoLimitType is called the limit reads as
     * LIMIT_PUBLIC.
     */
    private int chatType, videoLimitType, shareType;
    private long topicId;
    /**
     * Each flag is false until its setIs setter runs, so a fresh config records nothing, hides the
     * location, uses the default camera setting and is not audio only.
     */
    private boolean continueRecord, showLocation, useFrontCamera, audioOnly;
    /**
     * Built from the constants, so it starts as [0, 2, 7]; the limit values are not consecutive,
     * so they are compared by value and never used as indexes. getPermissionList returns this very
     * list, so a caller that removes an entry changes what every later caller sees.
     */
    private final ArrayList<Integer> permissionList = new ArrayList<>(Arrays.asList(LIMIT_PUBLIC, LIMIT_PRIVATE, LIMIT_PAID));

    public String getNoticeId() { return noticeId; }
    public void setNoticeId(String noticeId) { this.noticeId = noticeId; }
    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public void setChatType(int chatType) { this.chatType = chatType; }
    public String getVideoAllowNameList() { return videoAllowNameList; }
    public void setVideoAllowNameList(String names) { videoAllowNameList = names; }
    public boolean isContinueRecord() { return continueRecord; }
    public void setIsContinueRecord(boolean continueRecord) { this.continueRecord = continueRecord; }
    public String getChatImUsername() { return chatImUsername; }
    public void setChatImUsername(String chatImUsername) { this.chatImUsername = chatImUsername; }
    public void setChatUserId(String chatUserId) { this.chatUserId = chatUserId; }
    public int getVideoLimitType() { return videoLimitType; }
    public void setVideoLimitType(int type) { videoLimitType = type; }
    public boolean isShowLocation() { return showLocation; }
    public void setIsShowLocation(boolean showLocation) { this.showLocation = showLocation; }
    /** The limit types the anchor may choose from. */
    public ArrayList<Integer> getPermissionList() { return permissionList; }
    public void setCustomThumbPath(String path) { customThumbPath = path; }
    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public void setIsUseFrontCamera(boolean front) { useFrontCamera = front; }
    public void setShareType(int shareType) { this.shareType = shareType; }
    public boolean isAudioOnly() { return audioOnly; }
    public void setIsAudioOnly(boolean audioOnly) { this.audioOnly = audioOnly; }
    public void setLiveUrl(String liveUrl) { this.liveUrl = liveUrl; }
    public void setLiveTitle(String liveTitle) { this.liveTitle = liveTitle; }
    public void setTopicId(long topicId) { this.topicId = topicId; }
    public String getTopicTitle() { return topicTitle; }
    public void setTopicTitle(String topicTitle) { this.topicTitle = topicTitle; }
    public void setPayMoney(String payMoney) { this.payMoney = payMoney; }
}
