/*
 * Shows the caller's text with cancel and confirm buttons, and confirm runs the caller's View
 * listener.
 */
package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.facial.spring.R;

/** Confirms buying or renewing a noble level; the confirm button calls the listener. */
public class NobleOpenDialog extends AlertDialog {

    public NobleOpenDialog(Context context, View.OnClickListener onConfirm) {
        super(context);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (OnClickListener) null);
        // The listener is attached in the show callback because AlertDialog creates its buttons
        // only when shown. Setting it on the button view replaces the default handler, so confirm
        // does not close the dialog by itself.
        setOnShowListener(d -> getButton(BUTTON_POSITIVE).setOnClickListener(onConfirm));
    }

    public void showContent(String text) {
        setMessage(text);
        show();
    }
}
