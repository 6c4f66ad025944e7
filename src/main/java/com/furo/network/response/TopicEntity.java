package com.furo.network.response;

/** A live topic (category). */
public class TopicEntity {

    private long id;
    private String title;
    private boolean isDefault;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The server's choice for a first live. */
    public boolean isDefault() {
        return isDefault;
    }
}
