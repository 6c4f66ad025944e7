/*
 * Read-only event data with a getter for each field. No setter or constructor sets a field, so
 * values arrive by field-level mapping such as a JSON deserializer.
 */
package com.furo.network.bean;

/** An event ("activity") users take part in by going live. */
public class ActivityEntity {

    private int id;
    private String title;
    private String introduction;
    private String participation;
    private String award;
    private String thumb;
    private int video_count;
    private int person_count;
    /** 0: not started, 2: ended, else running. */
    private int state;
    private String video_title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getParticipation() {
        return participation;
    }

    public String getAward() {
        return award;
    }

    public String getThumb() {
        return thumb;
    }

    public int getVideo_count() {
        return video_count;
    }

    public int getPerson_count() {
        return person_count;
    }

    /**
     * A value outside 0 and 2, such as 1, means running, so test against the two known codes
     * rather than a single running value.
     */
    public int getState() {
        return state;
    }

    public String getVideo_title() {
        return video_title;
    }
}
