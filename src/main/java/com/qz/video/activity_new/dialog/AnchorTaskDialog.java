package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The anchor task list of a room. */
public class AnchorTaskDialog extends AlertDialog {

    public AnchorTaskDialog(Context context, String vid) {
        super(context);
        setMessage(vid);
    }
}
