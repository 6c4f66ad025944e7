/*
 * Holds a trend's id, author, reply and like counts, like state, video and share URLs and text.
 * Being Serializable, it can be put whole into an Intent or Bundle along with its author.
 */
package com.qz.video.bean;

import java.io.Serializable;

/** A trend (moment) with a video, as the trend feeds give it. */
public class FindEntity implements Serializable {

    private int tid;
    private UserInfo userInfo;
    private int replies;
    private int likes;
    private boolean liked;
    private String video;
    private String shareUrl;
    private String content;

    /**
     * Must be Serializable too, or serializing the enclosing FindEntity fails.
     */
    public static class UserInfo implements Serializable {
        private String name;
        private String logoUrl;
        private boolean followed;

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public boolean isFollowed() {
            return followed;
        }

        /**
         * followed, replies, likes and liked are the only fields with setters, so these are the
         * values that can change after loading.
         */
        public void setFollowed(boolean followed) {
            this.followed = followed;
        }
    }

    public int getTid() {
        return tid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getVideo() {
        return video;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /** The text of an entry of a user's activity feed. */
    public String getContent() {
        return content;
    }
}
