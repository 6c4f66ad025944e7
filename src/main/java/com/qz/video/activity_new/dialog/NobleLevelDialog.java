/*
 * Shows a noble-level notice with a confirm button. showNobleLevel tells the user their own level
 * and its end time, and showNoble tells of another user's level. The caller's dismiss listener
 * runs whenever the dialog closes.
 */
package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.facial.spring.R;

/** Congratulates on a new noble level. */
public class NobleLevelDialog extends AlertDialog {

    public NobleLevelDialog(Context context, DialogInterface.OnDismissListener onDismiss) {
        super(context);
        setOnDismissListener(onDismiss);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (OnClickListener) null);
    }

    public void showNobleLevel(int nobleLevel, String endTime) {
        setMessage(getContext().getString(R.string.noble_level_opened, nobleLevel, endTime));
        show();
    }

    /** Another user of the room opened a noble level. */
    public void showNoble(int nobleLevel, String nickname) {
        setMessage(getContext().getString(R.string.noble_opened_by, nickname, nobleLevel));
        show();
    }

    public void release() {
        dismiss();
    }
}
