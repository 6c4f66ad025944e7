package com.qz.video.bean.video;

/** A video or live of a list. */
public class VideoEntity {
    private String vid;
    private String hcs_ip;
    private int hcs_port;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setHcs_ip(String hcs_ip) {
        this.hcs_ip = hcs_ip;
    }

    public void setHcs_port(int hcs_port) {
        this.hcs_port = hcs_port;
    }

    /** The chat room address: vid, host, port. */
    public String[] getVideoEntity2() {
        return new String[]{vid, hcs_ip, String.valueOf(hcs_port)};
    }
}
