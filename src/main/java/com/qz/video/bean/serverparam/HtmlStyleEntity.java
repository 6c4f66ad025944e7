package com.qz.video.bean.serverparam;

/** A text fragment of a styled message. */
public class HtmlStyleEntity {
    private String string;

    public String getString() {
        return string;
    }
}
