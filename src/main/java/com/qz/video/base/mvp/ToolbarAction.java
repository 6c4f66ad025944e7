package com.qz.video.base.mvp;

import androidx.annotation.ColorRes;

/** The toolbar's right-hand action: a text in a colour (an icon action when isIcon). */
public class ToolbarAction {

    final boolean isIcon;
    final String text;
    @ColorRes
    final int textColor;

    public ToolbarAction(boolean isIcon, String text, @ColorRes int textColor) {
        this.isIcon = isIcon;
        this.text = text;
        this.textColor = textColor;
    }
}
