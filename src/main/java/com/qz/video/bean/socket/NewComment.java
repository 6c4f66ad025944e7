/*
 * Holds one room comment: content, customContent, name, nickname and an int type. Content and type
 * can be read and set, nickname only set, name and customContent only read, so a comment built
 * locally can fill content, nickname and type and nothing else.
 */
package com.qz.video.bean.socket;

/** A comment of the room. */
public class NewComment {
    private String content;
    private String customContent;
    private String name;
    private String nickname;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getName() {
        return name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
