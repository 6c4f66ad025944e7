/*
 * Carries the opened noble level with a nickname and a name, read-only, with getters named after
 * the snake_case fields.
 */
package com.qz.video.bean;

/** A user opened a noble level. */
public class NobleOpenMessageEntity {
    private int noble_level;
    private String nickname;
    private String name;

    public int getNoble_level() {
        return noble_level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }
}
