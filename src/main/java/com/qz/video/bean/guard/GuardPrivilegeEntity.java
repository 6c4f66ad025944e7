package com.qz.video.bean.guard;

import androidx.annotation.DrawableRes;

/** A privilege icon with its label; type 1 = comes with the tier's upgrade, 0 = held already. Equal by identity. */
public class GuardPrivilegeEntity {

    private String text;
    private final int iconRes;
    private final int type;

    public GuardPrivilegeEntity(String text, @DrawableRes int iconRes) {
        this(text, iconRes, 0);
    }

    public GuardPrivilegeEntity(String text, @DrawableRes int iconRes, int type) {
        this.text = text;
        this.iconRes = iconRes;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    /** Takes the label text. */
    public void setStringRes(String text) {
        this.text = text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }
}
