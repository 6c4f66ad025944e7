package io.agora.rtc.live;

import java.util.ArrayList;

/** Stand-in for Agora's CDN mixing settings (RTC SDK). */
public class LiveTranscoding {
    public int width;
    public int height;
    public int videoFramerate;
    public int audioBitrate;
    public int audioChannels;
    public int userCount;
    public AudioCodecProfileType audioCodecProfile;
    private final ArrayList<TranscodingUser> users = new ArrayList<>();

    public enum AudioCodecProfileType {
        LC_AAC
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int audioChannel;
        public float alpha;
    }

    public int addUser(TranscodingUser user) {
        users.add(user);
        userCount = users.size();
        return 0;
    }
}
