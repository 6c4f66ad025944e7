package com.furo.network.bean;

/** One picture of a user's cover wall; the active one shows first. */
public class CoverWall {

    private String id;
    private String url;
    private boolean active;

    public CoverWall(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean getActive() {
        return active;
    }
}
