package com.qz.video.bean.socket;

/** A live-room socket message; the gift rank view reads its wish. */
public class ChatMessageEntity {

    /** The anchor's gift wish: running while active, until expireAt (epoch ms). */
    public static class WishInfo {

        private long wishId;
        private boolean active;
        private long expireAt;
        private int currentNum;

        public long getWishId() {
            return wishId;
        }

        public boolean isActive() {
            return active;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public int getCurrentNum() {
            return currentNum;
        }
    }
}
