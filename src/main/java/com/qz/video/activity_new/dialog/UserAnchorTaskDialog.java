package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The anchor tasks as a user sees them. */
public class UserAnchorTaskDialog extends AlertDialog {

    public UserAnchorTaskDialog(Context context, String anchorName) {
        super(context);
        setMessage(anchorName);
    }
}
