package com.qz.video.bean;

/** The anchor's fan club. */
public class FansOptionsEntity {

    public static class FansCostEntity {
        private long expireAt;

        /** 0: the user's badge has expired (or was never had). */
        public long getExpireAt() {
            return expireAt;
        }
    }
}
