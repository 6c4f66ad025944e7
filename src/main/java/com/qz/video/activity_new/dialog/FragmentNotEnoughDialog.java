/*
 * Shows a message from the caller in an alert whose one confirm button only closes it. showMessage
 * sets the text and shows it, so one instance can be reused.
 */
package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.facial.spring.R;

/** Composing needs another number of fragments. */
public class FragmentNotEnoughDialog extends AlertDialog {

    public FragmentNotEnoughDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (OnClickListener) null);
    }

    public void showMessage(String message) {
        setMessage(message);
        show();
    }
}
