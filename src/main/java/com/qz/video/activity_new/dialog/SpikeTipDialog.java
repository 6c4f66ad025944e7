package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.facial.spring.R;

/** Tells why the spike ranking can't be switched off. */
public class SpikeTipDialog extends AlertDialog {

    public SpikeTipDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.spike_tip_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> {
        });
    }
}
