package com.qz.video.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The user asks the anchor a truth-or-dare question. */
public class TrueWordAndAdventureDialog extends AlertDialog {

    private String anchorName;
    private String vid;

    public TrueWordAndAdventureDialog(Context context) {
        super(context);
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
