/*
 * A clip's data as list and detail answers give it, made Parcelable by writing the whole object as
 * one Gson JSON string and reading it back. Counters and viewer-state flags have setters, so
 * screens can update likes, follows, shares, comments and gifts locally. Ids, URLs, nickname,
 * price and texts are read-only.
 */
package com.furo.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** A short video (clip) as the lists give it; the detail call fills the viewer's state (liked, followed, needPay). */
public class ShortVideoListBean implements Parcelable {

    private String clipsId;
    private String playUrl;
    private String nickname;
    private String anchorName;
    private String anchorLogo;
    private String logoUrl;
    private String shareUrl;
    private boolean needPay;
    private boolean followed;
    private boolean liked;
    private boolean author;
    private int freeTime;
    private int price;
    private int commentCount;
    private int shareCount;
    private int likeCount;
    private int giftCount;
    private String description;
    private String thumb;

    public String getClipsId() {
        return clipsId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorLogo() {
        return anchorLogo;
    }

    public void setAnchorLogo(String anchorLogo) {
        this.anchorLogo = anchorLogo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Changes only this local copy; nothing here sends the change to the server.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public int getPrice() {
        return price;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Counts are int, and setters store the value as given with no bounds check, so callers supply
     * the new total.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, only a string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes into one JSON string. Gson serializes the non-transient fields of
        // the runtime type, so a ShortVideoDetails is written with its own class.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Parcelable requires this public static CREATOR field; Android looks it up by name when
     * unparcelling.
     */
    public static final Creator<ShortVideoListBean> CREATOR = new Creator<ShortVideoListBean>() {
        @Override
        public ShortVideoListBean createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote and always parses it as
            // ShortVideoListBean, so a ShortVideoDetails written out comes back as the base class.
            return new Gson().fromJson(in.readString(), ShortVideoListBean.class);
        }

        @Override
        public ShortVideoListBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ShortVideoListBean[size];
        }
    };
}
